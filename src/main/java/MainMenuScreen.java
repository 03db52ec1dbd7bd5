/*
 * Builds the start screen: centred Sign in and Register buttons below a logo, plus a soft-key menu
 * of SMS invite, settings and help entries, each bound to a small Action class that calls back
 * into this screen. It also builds two secondary screens on demand, a native Form for entering a
 * phone number to invite and a settings screen of labelled option selectors whose listeners apply
 * each change. handleInput counts how long the first key is held and, after enough consecutive
 * calls, disconnects and offers a dialog for entering a server address.
 */
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

public final class MainMenuScreen extends BaseScreen {
	Painter signInButton;
	private Painter registerButton;
	private Vector menuItems;
	Extras menu;
	/**
	 * Loaded once in the static block; if loading throws, it stays null.
	 */
	public static Image logo;
	private int buttonY;

	static {
		try {
			logo = Image.createImage("/logoxc.png");
		} catch (Exception e) {
		}
	}

	/**
	 * Buttons are 100 pixels wide and centred; Register sits fontHeight + 10 below Sign in, and
	 * both are fontHeight + 6 tall, leaving a 4-pixel gap. With height 200 and fontHeight 14, Sign
	 * in is at y 95 and Register at y 119.
	 */
	public MainMenuScreen(int x, int y, int width, int height) {
		contentX = 0;
		contentY = y;
		contentWidth = width;
		contentHeight = height;
		rightKey = new MenuItem(Strings.getExitLabel(), new ExitAppAction(this));
		title = Strings.getMainTitle();

		buttonY = (contentHeight >> 1) - 5;
		signInButton = new Painter(Strings.getSignInLabel(), (contentWidth >> 1) - 50, buttonY,
				100, App.fontHeight + 6);
		signInButton.setAction(new ShowPlayerScreenAction(this));

		registerButton = new Painter(Strings.getRegisterLabel(), (contentWidth >> 1) - 50, buttonY
				+ App.fontHeight + 10,
				100, App.fontHeight + 6);
		registerButton.setAction(new ShowMenuScreenAction(this));
		addItem(signInButton);
		addItem(registerButton);

		selectItem(signInButton);
		menuItems = new Vector();
		menuItems.addElement(new MenuItem(Strings.getSmsInviteLabel(), new ShowInputFormAction(this)));
		menuItems.addElement(new MenuItem(Strings.getSettingsLabel(), new ShowSettingsAction(this)));
		menuItems.addElement(new MenuItem(Strings.getHelpLabel(), new ShowAboutAction(this)));

		this.menu = new Extras(menuItems);

		leftKey = new MenuItem(Strings.menuLabel(), new ShowHistoryAction(this));
	}

	/**
	 * Shared by all instances; counts the calls in which the first key is held.
	 */
	private static int reconnectCounter;
	MainMenuScreen activeTab = this;
	boolean dirty;

	// tab 1 is the Sign in button; selecting a tab marks it as seen
	final void selectTab(int tab) {
		selectItem(tab == 1 ? signInButton : registerButton);
		activeTab.dirty = false;
	}

	public final boolean handleInput(boolean[] pressed, boolean[] held,
			int[] typed) {
		// A fresh press restarts the count, so only an unbroken hold reaches the threshold: the
		// dialog opens on the 41st held call, and counting then starts over.
		if (pressed[0]) {
			reconnectCounter = 0;
		}
		// Holding the first key long enough opens the server address dialog
		if (held[0]) {
			reconnectCounter++;
			if (reconnectCounter > 40) {
				reconnectCounter = 0;
				
				NetworkManager.disconnect();
				try {
					Thread.sleep(1000);
				} catch (InterruptedException ex) {
				}
				// The dialog is prefilled with a default host:port and gets ServerConnectAction as
				// its command action, which parses the text.
				InputScreen screen = new InputScreen("Select IP",
				"Type IP to re-connect:");
				screen.field.setText("203.0.113.41:11886");
				screen.field.setInputMode(1);
				screen.setCommandAction(new ServerConnectAction(this, screen));
				App.getManager().showScreen(screen);
				App.getManager().refresh();
			}
		}

		return super.handleInput(pressed, held, typed);
	}

	/**
	 * Shows a native Form for a phone number of up to 50 characters; SmsInviteListener handles its
	 * OK and Cancel commands, telling them apart by label.
	 */
	protected final void showInputForm() {
		Form form = new Form(Strings.getSmsInviteLabel());
		TextField textField = new TextField(Strings.getInputPrompt(), "", 50, TextField.PHONENUMBER);
		form.append(textField);

		form.addCommand(new Command(Strings.getOkLabel(), Command.OK, 0));
		form.addCommand(new Command(Strings.getCancelLabel(), Command.CANCEL, 0));

		form.setCommandListener(new SmsInviteListener(this, textField));
		Display.getDisplay(ViTalk.instance).setCurrent(form);
	}

	public final void paint(Graphics g) {
		// The logo is centred 40 pixels above the content middle but never higher than half the
		// content height: with contentY 20 and contentHeight 200, 80 is raised to 100.
		int logoY = contentY + (contentHeight >> 1) - 40;

		if (logoY < contentHeight >> 1)
			logoY = contentHeight >> 1;

		g.drawImage(logo, contentX + (contentWidth >> 1), logoY, Graphics.HCENTER
				| Graphics.VCENTER);

		g.setColor(0xCCDDDD);
		paintItems(g);
		paintSoftKeys(g);
		paintOverlay(g);
	}

	/**
	 * Builds a new settings screen on each call, stacking label and selector pairs downward from
	 * top 10 and seeding each selector from the current setting.
	 */
	final void showSettings() {
		BaseScreen screen = new BaseScreen();
		screen.title = Strings.getSettingsTitle();

		// Width is the screen width minus 30, clamped to 100..180 and centred, so a 240-pixel
		// screen gives a width of 180 starting at x 30.
		int width = MainCanvas.screenWidth - 30;
		if (width > 180)
			width = 180;
		if (width < 100)
			width = 100;

		int startX = (MainCanvas.screenWidth - width) >> 1;
		int labelHeight = App.fontHeight;
		int selectorHeight = labelHeight + 6;

		int top = 10;
		TextLabel themeLabel = new TextLabel(Strings.getThemeLabel(), startX, top, labelHeight);
		top += themeLabel.height + 1;
		OptionSelector themeSelector = new OptionSelector(new String[] { Strings.getBlueLabel(),
				Strings.getGreenLabel(), Strings.getRedLabel(), Strings.getGreyLabel() }, startX, top,
				width, selectorHeight);
		top += themeSelector.height + 1;

		TextLabel languageLabel = new TextLabel(Strings.getLanguageLabel(), startX, top, labelHeight);
		top += themeLabel.height + 1;
		OptionSelector languageSelector = new OptionSelector(new String[] { "English",
				"Tieng Viet khong dau", "Ti\u1ebfng Vi\u1ec7t c\u00f3 d\u1ea5u" }, startX, top, width, selectorHeight);
		top += languageSelector.height + 1;

		TextLabel blinkLabel = new TextLabel(Strings.getBlinkLabel(), startX, top, labelHeight);
		top += themeLabel.height + 1;
		OptionSelector blinkSelector = new OptionSelector(new String[] { "1", "2", "3", "4",
				"5", "6", "7" }, startX, top, width, selectorHeight);
		blinkSelector.selected = TextInputField.caretBlink;
		top += languageSelector.height + 1;
		blinkSelector.listener = new CaretAction(this, blinkSelector);

		TextLabel silentLabel = new TextLabel(Strings.getSilentLabel(), startX, top, labelHeight);
		top += themeLabel.height + 1;
		OptionSelector silentSelector = new OptionSelector(new String[] { Strings.getOnLabel(),
				Strings.getOffLabel() }, startX, top, width, selectorHeight);
		// On the silent selector On is index 0, so enabled sound selects Off (1); the vibrate
		// selector maps directly, with enabled selecting On (0).
		silentSelector.selected = App.soundEnabled ? 1 : 0;
		top += languageSelector.height + 1;
		silentSelector.listener = new SoundToggleAction(this, silentSelector);

		languageSelector.selected = Strings.language;
		TextLabel vibrateLabel = new TextLabel(Strings.getVibrateLabel(), startX, top, labelHeight);
		top += vibrateLabel.height + 1;
		OptionSelector vibrateSelector = new OptionSelector(new String[] { Strings.getOnLabel(),
				Strings.getOffLabel() }, startX, top, width, selectorHeight);
		vibrateSelector.selected = App.vibrateEnabled ? 0 : 1;
		vibrateSelector.listener = new VibrateToggleAction(this,
				vibrateSelector);

		languageSelector.selected = Strings.language;
		themeSelector.selected = ColorPalette.selectedIndex;

		screen.addItem(themeLabel);
		screen.addItem(themeSelector);
		screen.addItem(languageLabel);
		screen.addItem(languageSelector);
		screen.addItem(blinkLabel);
		screen.addItem(blinkSelector);
		screen.addItem(silentLabel);
		screen.addItem(silentSelector);			
		screen.addItem(vibrateLabel);
		screen.addItem(vibrateSelector);
		screen.selectItem(themeSelector);

		// The theme listener is attached after the selection is seeded; the OK key runs
		// ColorAction with the language selector and this settings screen.
		themeSelector.listener = new ValueSetAction(this, themeSelector);
		screen.centerKey = new MenuItem(Strings.getOkLabel(), new ColorAction(this, languageSelector,
				screen));

		// push screen
		App.getManager().showScreen(screen);
		screen.startSlide(-1);
		App.getManager().refresh();
	}
}
