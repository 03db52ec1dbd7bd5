/*
 * Runs the app's screen system: one App instance, reachable through current and its static
 * aliases, keeps a list of open screens with the current one, a stack of popup menus, a
 * three-button modal dialog and a timed status line. setUp must run before update or paint, since
 * both use the current screen that setUp sets. Each frame, update drains queued pointer events and
 * routes keys to the top menu, else the dialog, else the screen, then clears them. paint draws the
 * screen, title bar, dialog and menus in that order, and records the top menu's position for
 * pointer hits.
 */
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public class App {
	/**
	 * Set by the constructor; every static accessor below returns it.
	 */
	public static App current;
	public static MainCanvas canvas;
	/**
	 * Line and row heights start out equal to the font height.
	 */
	public static int fontHeight = TextUtil.fontHeight(), lineHeight = fontHeight, rowHeight = fontHeight;
	public static int barHeight, titleHeight;
	public static String notice, clipboard = "", pendingText = "";
	public static boolean soundEnabled, vibrateEnabled;
	public static Image spinnerImage;
	public static BaseScreen chatScreen, rootScreen, savedScreen;

	public AppData data;
	public MainMenuScreen mainScreen;
	public Extras mainMenu;
	public BaseScreen loginForm, registerForm;
	public SocialScreen socialScreen;
	public OptionsForm optionsForm;
	public TranslateScreen translateScreen;
	public ListScreen listScreen;
	/**
	 * Chat pages that findChatPage searches by title.
	 */
	public Vector openChats = new Vector();
	public String lastGroupSender;
	public int frameCounter, groupMessageCount;
	public boolean waiting, loggedIn;
	public Action pendingAction;

	/**
	 * Open screens in the order they were opened; closeScreen falls back to the screen before the
	 * closed one.
	 */
	private final Vector screens = new Vector();
	/**
	 * Popup menu stack; the last element gets key input and is drawn on top.
	 */
	final Vector menus = new Vector();
	private BaseScreen cur;
	/**
	 * A non-null dialogText means the dialog is showing; status, when set, replaces the title.
	 */
	String dialogText, status;
	private MenuItem[] dialogItems;
	private Image dialogImage;
	/**
	 * menuX, menuY, menuW and menuFirst are written by paint and read by pointer, so taps on a
	 * menu are tested against the last drawn frame.
	 */
	private int dialogTop, statusTimer, menuX, menuY, menuW, menuFirst;
	/**
	 * Blank input handed to the current screen while a menu or dialog has the keys; 21 slots, the
	 * same count that update clears.
	 */
	private static final boolean[] noKeys = new boolean[21];
	private static final int[] noChar = new int[1];

	App() {
		current = this;
		data = new AppData();
	}

	public static App getInstance() {
		return current;
	}

	public static App getNavigator() {
		return current;
	}

	public static App getManager() {
		return current;
	}

	public static App getApp() {
		return current;
	}

	public static App current() {
		return current;
	}

	/**
	 * Each display helper below resets MainCanvas state the same way; reloadAll also closes the
	 * menus and the dialog.
	 */
	public static void restoreDisplay() {
		MainCanvas.clearState();
	}

	public static void closeScreen() {
		restoreDisplay();
	}

	public static void showMain() {
		restoreDisplay();
	}

	public static void reloadAll() {
		restoreDisplay();
		current.reset();
	}

	public static void dismissAlert() {
		restoreDisplay();
	}

	/**
	 * Shows a native error Alert that stays until dismissed. With backToCanvas the canvas comes
	 * back afterwards, else the displayable shown before the alert does.
	 */
	public static void showMessage(String title, String text, boolean backToCanvas) {
		Alert alert = new Alert(title, text, null, AlertType.ERROR);
		alert.setTimeout(Alert.FOREVER);
		if (backToCanvas) Display.getDisplay(ViTalk.instance).setCurrent(alert, canvas);
		else Display.getDisplay(ViTalk.instance).setCurrent(alert);
	}

	public static void showAlert(String title, String text, boolean backToCanvas) {
		showMessage(title, text, backToCanvas);
	}

	public static void alert(String title, String text, boolean backToCanvas) {
		showMessage(title, text, backToCanvas);
	}

	public static byte[] readRecord(String name) {
		return ViTalk.readRecord(name);
	}

	// the file and, in name + "S_", its size as decimal text (read by ChatPage.readStoredInt)
	public static void writeRecord(String name, byte[] data) {
		ViTalk.writeRecord(name, data);
		ViTalk.writeRecord(name + "S_", String.valueOf(data.length).getBytes());
	}

	/**
	 * True when the device reports a JSR-75 FileConnection version property.
	 */
	public static boolean hasFileApi(String name) {
		return System.getProperty("microedition.io.file.FileConnection.version") != null;
	}

	/**
	 * Lists record stores named "F_" + file, skipping their "S_" size companions, and returns null
	 * rather than an empty array. For example, "F_a.jpg" gives "a.jpg" and "F_a.jpgS_" is skipped.
	 */
	public static String[] getRecentNames() {
		String[] stores = RecordStore.listRecordStores();
		Vector names = new Vector();
		for (int i = 0; stores != null && i < stores.length; i++)
			if (stores[i].startsWith("F_") && !stores[i].endsWith("S_")) names.addElement(stores[i].substring(2));
		if (names.isEmpty()) return null;
		String[] result = new String[names.size()];
		names.copyInto(result);
		return result;
	}

	/**
	 * Index in listRecordStores of the first store starting with "tree1" or "tree0", or -1.
	 */
	public static int findTreeStore(boolean b) {
		String[] stores = RecordStore.listRecordStores();
		for (int i = 0; stores != null && i < stores.length; i++)
			if (stores[i].startsWith("tree" + (b ? 1 : 0))) return i;
		return -1;
	}

	public static ItemTree loadTree(boolean b, String user) {
		// Reads record "tree0" or "tree1" + user; returns null when the record is absent.
		byte[] data = ViTalk.readRecord("tree" + (b ? 1 : 0) + user);
		return data == null ? null : ItemTree.fromBytes(data);
	}

	public static ItemTree loadItemTree(boolean b, String user) {
		return loadTree(b, user);
	}

	/**
	 * The bar height is the font height plus 4 and the title height 2 more, so font 12 gives 16
	 * and 18. The screen list is emptied and the menus and dialog are closed before the main
	 * screen is shown.
	 */
	public void setUp(int w, int h) {
		MainCanvas.screenWidth = w;
		BaseScreen.barHeight = barHeight = fontHeight + 4;
		titleHeight = barHeight + 2;
		mainScreen = new MainMenuScreen(0, barHeight + 2, w, h - barHeight - 2);
		mainMenu = mainScreen.menu;
		loginForm = new LoginForm();
		registerForm = new RegisterForm();
		data.contactPanel = new ContactPanel(1, 1, BaseScreen.contentWidth - 3, BaseScreen.contentHeight - 3 - barHeight, true);
		try {
			spinnerImage = Image.createImage("/spinner.png");
		} catch (Exception e) {
		}
		screens.removeAllElements();
		reset();
		setScreen(mainScreen);
		// With no stored language choice, a three-way dialog asks for one, with each soft key
		// bound to one language callback.
		if (ViTalk.readRecord("lang") == null) {
			String[] names = { "English", "Tieng Viet khong dau", "Ti\u1ebfng Vi\u1ec7t c\u00f3 d\u1ea5u" };
			showDialog(Strings.getLanguageLabel() + "\n\n" + names[0] + "\n" + names[1] + "\n" + names[2], new MenuItem(names[0], new ChooseEnglishCallback(this)),
					new MenuItem(names[1], new ChoosePlainVietnameseCallback(this)), new MenuItem(names[2], new ChooseVietnameseCallback(this)));
		}
	}

	public void restart() {
		setUp(MainCanvas.width, MainCanvas.height);
	}

	final void runPending() {
		// The field is cleared before the action runs, so an action that queues a new
		// pendingAction keeps it for the next call.
		Action action = pendingAction;
		pendingAction = null;
		if (action != null) action.run();
	}

	final void update() {
		frameCounter++;
		MainCanvas.poll();
		// Each queued entry is {kind, x, y}; entries are handled in arrival order, before keys.
		while (!MainCanvas.pointers.isEmpty()) {
			int[] p = (int[]) MainCanvas.pointers.elementAt(0);
			MainCanvas.pointers.removeElementAt(0);
			pointer(p[0], p[1], p[2]);
		}
		// The status shows for statusTimer updates and then clears.
		if (statusTimer > 0 && --statusTimer == 0) status = null;
		// Mirrors the social screen's contact data into AppData every frame.
		if (socialScreen != null) data.tree = socialScreen.contactPanel.getContactData();
		BaseScreen s = cur;
		// The slide offset moves by slideDelta each frame and stops once it reaches or crosses
		// zero. With offset -30 and delta 10 it goes -20, -10, then 0, and the slide ends.
		if (s.sliding && (s.slideOffset += s.slideDelta) * s.slideDelta >= 0) {
			s.slideOffset = 0;
			s.sliding = false;
		}
		boolean[] k = MainCanvas.keys;
		try {
			// While a menu or dialog is up, the screen still gets handleInput calls, but with
			// empty keys, so only the top layer reacts.
			if (menus.isEmpty() && dialogText == null) s.handleInput(k, MainCanvas.held, MainCanvas.typed);
			else {
				s.handleInput(noKeys, noKeys, noChar);
				if (!menus.isEmpty()) menuKeys(k);
				else dialogKeys(k);
			}
		} finally { // a key is handled once, even when its action throws
			for (int i = 0; i < 21; i++) k[i] = false;
			MainCanvas.typed[0] = 0;
		}
	}

	private void menuKeys(boolean[] k) {
		Extras m = (Extras) menus.lastElement();
		int n = m.items.size();
		// Key 14 or 18, or an empty menu, pops the top menu. Keys 12 and 13 move the selection
		// with wrap-around: with 3 items and selected 0, key 12 gives (0+3-1)%3 = 2.
		if (n == 0 || k[14] || k[18]) menus.removeElement(m);
		else if (k[12]) m.selected = (m.selected + n - 1) % n;
		else if (k[13]) m.selected = (m.selected + 1) % n;
		else if (k[16] || k[17] || k[15]) activate(m, !k[15]);
	}

	// a submenu opens, an altAction runs with the menu kept open, else all menus close and the action runs
	private void activate(Extras m, boolean run) {
		// Clamps a selection left past the end after items were removed.
		if (m.selected >= m.items.size()) m.selected = m.items.size() - 1;
		MenuItem item = (MenuItem) m.items.elementAt(m.selected);
		if (item.submenu != null) showMenu(item.submenu, m.anchor);
		else if (item.altAction != null) item.altAction.run();
		else if (run) {
			close();
			if (item.action != null) item.action.run();
		}
	}

	private void dialogKeys(boolean[] k) {
		// Scrolling down has no limit here; paint clamps dialogTop to the last full page.
		if (k[12] && dialogTop > 0) dialogTop--;
		if (k[13]) dialogTop++;
		// Keys 17, 16 and 18 pick the left, center and right item; the dialog stays open unless
		// that action clears it.
		MenuItem item = k[17] ? dialogItems[0] : k[16] ? dialogItems[1] : k[18] ? dialogItems[2] : null;
		if (item != null && item.action != null) item.action.run();
	}

	// kind 0 = touch start, 1 = move, 2 = end
	private void pointer(int kind, int x, int y) {
		if (!menus.isEmpty()) {
			// Menus react only to touch end. A tap outside the top menu closes all menus; a tap on
			// a row selects it and runs it.
			if (kind != 2) return;
			Extras m = (Extras) menus.lastElement();
			// The row comes from y using the last painted geometry. With font 12, menuY 100 and y
			// 130 it is (130-100-2)/16 = 1, plus menuFirst.
			int row = y < menuY + 2 ? -1 : (y - menuY - 2) / (fontHeight + 4) + menuFirst;
			if (x < menuX || x > menuX + menuW || row < 0 || row >= m.items.size()) close();
			else {
				m.selected = row;
				activate(m, true);
			}
		} else if (y >= MainCanvas.height - barHeight) {
			// A tap on the soft key bar becomes a key press by thirds of the width. With width
			// 240, x 70 gives 17, x 100 gives 16 and x 200 gives 18.
			if (kind == 2) MainCanvas.keys[x * 3 < MainCanvas.width ? 17 : x * 3 < MainCanvas.width * 2 ? 16 : 18] = true;
		} else if (dialogText == null) {
			int px = x - BaseScreen.contentX, py = y - BaseScreen.contentY;
			if (kind == 0) cur.pointerPressed(px, py);
			else if (kind == 1) cur.pointerDragged(px, py);
			else cur.pointerReleased(px, py);
		}
	}

	final void paint(Graphics g) {
		int w = MainCanvas.width, h = MainCanvas.height, fh = fontHeight, top = BaseScreen.contentY, bottom = h - barHeight;
		BaseScreen s = cur;
		g.setClip(0, 0, w, h);
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, w, h);
		// A sliding screen is drawn shifted by its offset; contentX is reset right after so
		// nothing else inherits it.
		if (s.sliding) BaseScreen.contentX = s.slideOffset;
		s.paint(g);
		BaseScreen.contentX = 0;
		// Undoes any translation the screen left, so the bars are drawn in canvas coordinates.
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, w, h);
		g.setColor(ColorPalette.getErrorColor());
		// The title bar is two colour bands split at half its height, with a one-pixel line along
		// its bottom.
		g.fillRect(0, 0, w, top >> 1);
		g.setColor(ColorPalette.getLinkColor());
		g.fillRect(0, top >> 1, w, top - (top >> 1));
		g.setColor(ColorPalette.getTabColor());
		g.fillRect(0, top - 1, w, 1);
		g.setColor(0);
		String title = status != null ? status : s.displayTitle;
		if (title != null) TextUtil.drawAlignedString(g, title, 4, (top - fh) >> 1, 0);
		if (dialogText != null) {
			String[] lines = TextUtil.wrapText(dialogText, w - 30);
			int extra = dialogImage != null ? dialogImage.getHeight() + 6 : waiting ? 22 : 0;
			// The number of lines that fit between the bars after 16 pixels of padding and room
			// for the image (its height + 6) or the spinner (22).
			int max = (bottom - top - 16 - extra) / fh;
			// Keeps the last page full: 10 lines with room for 4 caps dialogTop at 6.
			if (dialogTop > lines.length - max) dialogTop = Math.max(0, lines.length - max);
			// The box is n lines plus 12 pixels of padding plus the extra room, centred between
			// the title bar and the soft key bar.
			int n = Math.min(max, lines.length - dialogTop), bh = n * fh + 12 + extra, by = (top + bottom - bh) >> 1;
			g.setColor(0xFFFFFF);
			g.fillRect(10, by, w - 20, bh);
			g.setColor(ColorPalette.getShadowColor());
			g.drawRect(10, by, w - 21, bh - 1);
			g.setColor(0);
			for (int i = 0; i < n; i++) TextUtil.drawAlignedString(g, lines[dialogTop + i], w >> 1, by + 6 + i * fh, 1);
			if (dialogImage != null) g.drawImage(dialogImage, w >> 1, by + bh - 3, Graphics.HCENTER | Graphics.BOTTOM);
			else if (waiting && spinnerImage != null) g.drawRegion(spinnerImage, 16 * (frameCounter % 8), 0, 16, 16, 0, w >> 1, by + bh - 14, 3);
			paintKeys(g, label(dialogItems[0]), label(dialogItems[1]), label(dialogItems[2]));
		}
		for (int k = 0; k < menus.size(); k++) {
			Extras m = (Extras) menus.elementAt(k);
			int n = m.items.size(), rh = fh + 4, mw = 0;
			// Clamped into range before use; an empty menu ends with selected 0.
			if (m.selected >= n) m.selected = n - 1;
			if (m.selected < 0) m.selected = 0;
			for (int i = 0; i < n; i++) mw = Math.max(mw, TextUtil.textWidth(((MenuItem) m.items.elementAt(i)).label));
			// The widest label plus 24 pixels, but never wider than the canvas minus 4.
			mw = Math.min(mw + 24, w - 4);
			// Shows as many rows as fit and scrolls so the selected row is the last visible one
			// when it lies below the first page. With 10 rows, 6 fitting and selected 8, first is
			// 3.
			int rows = Math.min(n, (bottom - top - 4) / rh), first = Math.max(0, m.selected - rows + 1), mh = rows * rh + 4;
			// Anchor 0 is left, 1 is right, anything else is centred; each nested menu shifts 8
			// pixels right and 8 up, kept inside the canvas.
			int mx = Math.min((m.anchor == 0 ? 2 : m.anchor == 1 ? w - mw - 2 : (w - mw) >> 1) + 8 * k, w - mw);
			int my = Math.max(top, (m.anchor == 2 ? (top + bottom - mh) >> 1 : bottom - mh - 2) - 8 * k);
			g.setColor(0xFFFFFF);
			g.fillRect(mx, my, mw, mh);
			g.setColor(ColorPalette.getShadowColor());
			g.drawRect(mx, my, mw - 1, mh - 1);
			for (int i = 0; i < rows; i++) {
				MenuItem item = (MenuItem) m.items.elementAt(first + i);
				int iy = my + 2 + i * rh;
				g.setColor(0);
				if (first + i == m.selected) {
					g.setColor(ColorPalette.getPanelFillColor());
					g.fillRect(mx + 2, iy, mw - 4, rh);
					g.setColor(0xFFFFFF);
				}
				TextUtil.drawAlignedString(g, item.label, mx + 6, iy + 2, 0);
				if (item.submenu != null) TextUtil.drawAlignedString(g, ">", mx + mw - 6, iy + 2, 2);
			}
			menuX = mx;
			menuY = my;
			menuW = mw;
			menuFirst = first;
		}
		// While menus are open, the soft keys read Select and Back.
		if (!menus.isEmpty()) paintKeys(g, Strings.selectLabel(), "", Strings.backLabel());
	}

	private static String label(MenuItem item) {
		return item == null ? "" : item.label;
	}

	private static void paintKeys(Graphics g, String left, String center, String right) {
		BaseScreen.paintSoftKeyBar(g);
		// Labels sit on the bar's vertical middle and are cut to a third of the width minus 4.
		int w = MainCanvas.width, y = MainCanvas.height - ((barHeight >> 1) + (fontHeight >> 1)), max = w / 3 - 4;
		g.setColor(0);
		TextUtil.drawAlignedString(g, TextUtil.truncateText(left, max), 4, y, 0);
		TextUtil.drawAlignedString(g, TextUtil.truncateText(right, max), w - 4, y, 2);
		g.setColor(0x333366);
		TextUtil.drawAlignedString(g, TextUtil.truncateText(center, max), w >> 1, y, 1);
	}

	public void setScreen(BaseScreen s) {
		// A null screen is ignored, and a screen not yet listed is appended, so cur is kept in
		// screens.
		if (s == null) return;
		if (!screens.contains(s)) screens.addElement(s);
		cur = s;
		refresh();
	}

	// shows s only while it is open (SocialScreen.toggleOverlay: pushScreen opens or closes the list, this shows it)
	public void selectScreen(BaseScreen s) {
		if (screens.contains(s)) setScreen(s);
	}

	public void bringToFront(BaseScreen s) {
		setScreen(s);
	}

	public void refreshScreen(BaseScreen s) {
		setScreen(s);
	}

	public void setRootScreen(BaseScreen s) {
		setScreen(s);
	}

	// adds and shows the screen, or takes it away when it is already open
	public void showScreen(BaseScreen s) {
		if (screens.contains(s)) closeScreen(s);
		else setScreen(s);
	}

	public void pushScreen(BaseScreen s) {
		showScreen(s);
	}

	public void toggleInputScreen(BaseScreen s) {
		showScreen(s);
	}

	public void showViewer(ImageViewer viewer) {
		showScreen(viewer);
	}

	public void addScreen(BaseScreen s) {
		// Gives the screen a Close right key if it has none, then shows it.
		if (s.rightKey == null) s.rightKey = new MenuItem(Strings.closeLabel(), new CloseScreenAction(this));
		setScreen(s);
	}

	public void closeScreen(BaseScreen s) {
		// Removing a screen other than the current one leaves the view alone. Closing the current
		// one shows the screen before it (or the first), restoring mainScreen if none remain.
		// Closing C in [A, B, C] shows B, which slides in.
		int i = screens.indexOf(s);
		if (i < 0) return;
		screens.removeElementAt(i);
		if (s != cur) return;
		if (screens.isEmpty()) screens.addElement(mainScreen);
		setScreen((BaseScreen) screens.elementAt(i > 0 ? i - 1 : 0));
		cur.startSlide(1);
	}

	public void popScreen(BaseScreen s) {
		closeScreen(s);
	}

	public BaseScreen currentScreen() {
		return cur;
	}

	public void goHome() {
		setScreen((BaseScreen) screens.elementAt(0));
	}

	public void showNext() {
		// Cycles through the open screens in order, wrapping at both ends.
		setScreen((BaseScreen) screens.elementAt((screens.indexOf(cur) + 1) % screens.size()));
	}

	public void showPrevious() {
		setScreen((BaseScreen) screens.elementAt((screens.indexOf(cur) + screens.size() - 1) % screens.size()));
	}

	// closes the top layer: the menus, else the dialog, else the current screen; on the last screen asks to exit
	public void goBack() {
		if (!menus.isEmpty()) close();
		else if (dialogText != null) {
			dialogText = null;
			waiting = false;
		} else if (screens.size() > 1) closeScreen(cur);
		else showDialog(Texts.exitText() + "?", new MenuItem(Strings.yesLabel(), new ResetFlagCallback(this)), null,
				new MenuItem(Strings.noLabel(), new ForwardCallback(this)));
	}

	public void closeDialog() {
		goBack();
	}

	public void reset() {
		close();
		dialogText = null;
		waiting = false;
	}

	public void refresh() {
		// Re-fits the title to the content width minus 30 and drops pending keys, so a press does
		// not carry over to the new screen.
		if (cur.title != null) cur.updateTitle(BaseScreen.contentWidth - 30);
		MainCanvas.clearKeys();
	}

	public void redraw() {
		refresh();
	}

	public void refreshLayout() {
		refresh();
	}

	public void showDialog(String text, MenuItem left, MenuItem center, MenuItem right) {
		// Any of the three items may be null; its soft key is then blank and does nothing. Opening
		// a dialog starts at its first line and drops any image.
		dialogItems = new MenuItem[] { left, center, right };
		dialogImage = null;
		dialogTop = 0;
		dialogText = text;
	}

	public void showChoices(String title, MenuItem left, MenuItem center, MenuItem right) {
		showDialog(title, left, center, right);
	}

	public void showConfirm(String text, Action onYes) {
		showDialog(text, new MenuItem(Strings.yesLabel(), onYes), null, new MenuItem(Strings.noLabel(), new CloseAction(this)));
	}

	public void confirm(String text, Action onYes) {
		showConfirm(text, onYes);
	}

	public void showMessage(String text) {
		showDialog(text, null, new MenuItem(Strings.okLabel(), new CloseMessageAction(this)), null);
	}

	public void showAlert(String text) {
		showMessage(text);
	}

	public void showAlert(String text, Image icon, int kind) {
		showMessage(text);
		dialogImage = icon;
	}

	public void showError(String text) {
		showMessage(text);
	}

	public void showItems(String[] lines) {
		// Each line is followed by a newline; the text is shown with a lone Back key on the right.
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < lines.length; i++) text.append(lines[i]).append('\n');
		showDialog(text.toString(), null, null, new MenuItem(Strings.backLabel(), new BackCallback(this)));
	}

	public void showWaiting() {
		// The waiting flag makes paint draw the spinner under the loading text; goBack and reset
		// clear it.
		waiting = true;
		showDialog(Strings.loadingText(), null, new MenuItem(Texts.cancelText(), new FormAction(this)), null);
	}

	public void showStatus(String text) {
		status = text;
		// The status stays for 100 update calls, one per frame.
		statusTimer = 100;
	}

	public void showNotice(String text) {
		showStatus(text);
	}

	public void clear() {
		status = null;
	}

	public void showMenu(Extras menu, int anchor) {
		menu.anchor = anchor;
		// Reopening a menu that is already stacked only changes its anchor; it is not pushed
		// twice.
		if (!menus.contains(menu)) menus.addElement(menu);
	}

	public void close() {
		menus.removeAllElements();
	}

	// the picker's OK: an open room (key buddyId) comes back; a new room's page opens with the server's answer
	public void showRoom(String buddyId, String[] fields, String group) {
		setScreen(ProtocolHandler.find(buddyId, 1));
	}

	public ChatPage findChatPage(String peerName) {
		// Returns the first open chat page whose title equals peerName exactly, or null.
		for (int i = 0; i < openChats.size(); i++)
			if (((ChatPage) openChats.elementAt(i)).title.equals(peerName)) return (ChatPage) openChats.elementAt(i);
		return null;
	}

	public String getSmsNumber() {
		// The SMS target comes from the ViTalk-SMS application property.
		return "sms://" + ViTalk.instance.getAppProperty("ViTalk-SMS");
	}

	public String getUserId() {
		byte[] id;
		// Prefers the signed-in SocialScreen.userId, then the stored ViskyID record, else an empty
		// string.
		return SocialScreen.userId != null ? SocialScreen.userId : (id = ViTalk.readRecord("ViskyID")) != null ? new String(id) : "";
	}
}
