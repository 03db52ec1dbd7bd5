import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

public final class MainMenuScreen extends BaseScreen {
	Painter firstButton;
	private Painter secondButton;
	private Vector menuItems;
	Extras menu;
	public static Image logo;
	private int buttonY;

	static {
		try {
			logo = Image.createImage("/logoxc.png");
		} catch (Exception e) {
		}
	}

	public MainMenuScreen(int x, int y, int width, int height) {
		contentX = 0;
		contentY = y;
		contentWidth = width;
		contentHeight = height;
		rightKey = new MenuItem(Strings.getRightKeyLabel(), new ExitAppAction(this));
		title = Strings.getMainTitle();

		buttonY = (contentHeight >> 1) - 5;
		firstButton = new Painter(Strings.getButton1Label(), (contentWidth >> 1) - 50, buttonY,
				100, App.fontHeight + 6);
		firstButton.setAction(new ShowPlayerScreenAction(this));

		secondButton = new Painter(Strings.getButton2Label(), (contentWidth >> 1) - 50, buttonY
				+ App.fontHeight + 10,
				100, App.fontHeight + 6);
		secondButton.setAction(new ShowMenuScreenAction(this));
		addItem(firstButton);
		addItem(secondButton);

		selectItem(firstButton);
		menuItems = new Vector();
		menuItems.addElement(new MenuItem(Strings.getInputLabel(), new ShowInputFormAction(this)));
		menuItems.addElement(new MenuItem(Strings.getSettingsLabel(), new ShowSettingsAction(this)));
		menuItems.addElement(new MenuItem(Strings.getMenuLabel(), new ShowAboutAction(this)));

		this.menu = new Extras(menuItems);

		leftKey = new MenuItem(Strings.getHistoryLabel(), new ShowHistoryAction(this));
	}

	private static int reconnectCounter;
	MainMenuScreen activeTab = this;
	boolean dirty;

	// tab 1 is the first button; selecting a tab marks it as seen
	final void selectTab(int tab) {
		selectItem(tab == 1 ? firstButton : secondButton);
		activeTab.dirty = false;
	}

	public final boolean handleInput(boolean[] pressed, boolean[] held,
			int[] typed) {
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
				InputScreen screen = new InputScreen("Select IP",
				"Type IP to re-connect:");
				screen.owner.setText("203.0.113.41:11886");
				screen.owner.setInputMode(1);
				screen.setCommandAction(new ServerConnectAction(this, screen));
				App.getManager().showScreen(screen);
				App.getManager().refresh();
			}
		}

		return super.handleInput(pressed, held, typed);
	}

	protected final void showInputForm() {
		Form form2 = new Form(Strings.getInputLabel());
		TextField textField = new TextField(Strings.getInputPrompt(), "", 50, TextField.PHONENUMBER);
		form2.append(textField);

		form2.addCommand(new Command(Strings.getOkLabel(), Command.OK, 0));
		form2.addCommand(new Command(Strings.getCancelLabel(), Command.CANCEL, 0));

		form2.setCommandListener(new SmsInviteListener(this, textField));
		Display.getDisplay(ViTalk.instance).setCurrent(form2);
	}

	public final void paint(Graphics g) {
		int y2 = contentY + (contentHeight >> 1) - 40;

		if (y2 < contentHeight >> 1)
			y2 = contentHeight >> 1;

		g.drawImage(logo, contentX + (contentWidth >> 1), y2, Graphics.HCENTER
				| Graphics.VCENTER);

		g.setColor(0xCCDDDD);
		paintItems(g);
		paintSoftKeys(g);
		paintOverlay(g);
	}

	final void showSettings() {
		MainMenuScreen mainMenu = this;
		BaseScreen screen = new BaseScreen();
		screen.title = Strings.getSettingsTitle();

		int width = MainCanvas.screenWidth - 30;
		if (width > 180)
			width = 180;
		if (width < 100)
			width = 100;

		int startX = (MainCanvas.screenWidth - width) >> 1;
		int fh1 = App.fontHeight;
		int fh2 = fh1 + 6;

		int top = 10;
		TextLabel label1 = new TextLabel(Strings.getFontLabel(), startX, top, fh1);
		top += label1.height + 1;
		OptionSelector selector1 = new OptionSelector(new String[] { Strings.getChoice1(),
				Strings.getChoice2(), Strings.getChoice3(), Strings.getChoice4() }, startX, top,
				width, fh2);
		top += selector1.height + 1;

		TextLabel colorLabel = new TextLabel(Strings.getThemeLabel(), startX, top, fh1);
		top += label1.height + 1;
		OptionSelector colorSelector = new OptionSelector(new String[] { "English",
				"Tieng Viet khong dau", "Ti\u1ebfng Vi\u1ec7t c\u00f3 d\u1ea5u" }, startX, top, width, fh2);
		top += colorSelector.height + 1;

		TextLabel languageLabel = new TextLabel(Strings.getLanguageLabel(), startX, top, fh1);
		top += label1.height + 1;
		OptionSelector languageSelector = new OptionSelector(new String[] { "1", "2", "3", "4",
				"5", "6", "7" }, startX, top, width, fh2);
		languageSelector.selected = TextInputField.modeIndex;
		top += colorSelector.height + 1;
		languageSelector.listener = new CaretAction(mainMenu, languageSelector);

		TextLabel digitLabel = new TextLabel(Strings.getDigitLabel(), startX, top, fh1);
		top += label1.height + 1;
		OptionSelector digitSelector = new OptionSelector(new String[] { Strings.getOnLabel(),
				Strings.getOffLabel() }, startX, top, width, fh2);
		digitSelector.selected = App.soundEnabled ? 1 : 0;
		top += colorSelector.height + 1;
		digitSelector.listener = new SoundToggleAction(mainMenu, digitSelector);

		colorSelector.selected = Strings.language;
		TextLabel vibrateLabel = new TextLabel(Strings.getVibrateLabel(), startX, top, fh1);
		top += vibrateLabel.height + 1;
		OptionSelector vibrateSelector = new OptionSelector(new String[] { Strings.getOnLabel(),
				Strings.getOffLabel() }, startX, top, width, fh2);
		vibrateSelector.selected = App.vibrateEnabled ? 0 : 1;
		vibrateSelector.listener = new VibrateToggleAction(mainMenu,
				vibrateSelector);

		colorSelector.selected = Strings.language;
		selector1.selected = ColorPalette.selectedIndex;

		screen.addItem(label1);
		screen.addItem(selector1);
		screen.addItem(colorLabel);
		screen.addItem(colorSelector);
		screen.addItem(languageLabel);
		screen.addItem(languageSelector);
		screen.addItem(digitLabel);
		screen.addItem(digitSelector);			
		screen.addItem(vibrateLabel);
		screen.addItem(vibrateSelector);
		screen.selectItem(selector1);

		selector1.listener = new ValueSetAction(mainMenu, selector1);
		screen.centerKey = new MenuItem(Strings.getOkLabel(), new ColorAction(mainMenu, colorSelector,
				screen));

		// push screen
		App.getManager().showScreen(screen);
		screen.startSlide(-1);
		App.getManager().refresh();
	}
}
