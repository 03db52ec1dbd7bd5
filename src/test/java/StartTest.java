/*
 * Walks the start-up screens: the main menu's two buttons and its left-soft-key menu, the Select
 * IP prompt opened by holding 0, and the checks of the sign-in and register forms. It also checks
 * the table from key codes to screen key indexes. Helpers open a form from the main menu, pick
 * menu items by setting the selection index and then pressing the soft key and fire, find text
 * fields by their order among a screen's items, and return home. Most tests end on the main menu
 * so the next one starts there.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import org.junit.Test;

public class StartTest {
  /** From the main menu, presses button 0 (sign in) or 1 (register). */
  static void open(int button) throws Exception {
    Phone.start();
    assertTrue(Phone.screen() instanceof MainMenuScreen);
    // DOWN moves the selection from the first button to the second before FIRE.
    if (button == 1) Phone.key(Phone.DOWN);
    Phone.key(Phone.FIRE);
    Phone.waitFor("form", () -> Phone.screen() instanceof ListMenu);
  }

  static void menu(Extras menu, int item) throws Exception {
    // The item index is set directly on the menu, so the following soft key and fire act on that
    // entry without stepping to it.
    menu.selected = item;
    Phone.key(Phone.SOFT_LEFT);
    Phone.key(Phone.FIRE);
  }

  /** Back to the main menu: the sign-in form through its menu's Back, the register form through its Back key. */
  static void home() throws Exception {
    if (Phone.dialog() != null) Phone.key(Phone.FIRE);
    // Index 3 of the sign-in form's menu is used as its Back entry.
    if (Phone.screen() instanceof LoginForm) menu(((LoginForm) Phone.screen()).menu, 3);
    else Phone.key(Phone.SOFT_LEFT);
    Phone.waitFor("main menu", () -> Phone.screen() instanceof MainMenuScreen);
  }

  /** The n-th text field of the current form. */
  static TextInputField field(int n) {
    // n is decremented only on text fields, so other items are skipped. For n = 1, the first field
    // leaves n at 0 and the second is returned; null if there are fewer fields.
    for (Object w : Phone.screen().items) if (w instanceof TextInputField && n-- == 0) return (TextInputField) w;
    return null;
  }

  static boolean focused(int n) {
    return Phone.screen().isSelected(field(n));
  }

  @Test
  public void splashThenMainMenuWhoseButtonsOpenTheFormsAndWhoseMenuOpens() throws Exception {
    open(0);
    // Opening a form from the main menu leaves MainCanvas.phase at 1.
    assertEquals(1, MainCanvas.phase);
    assertTrue(Phone.screen() instanceof LoginForm);
    home();
    open(1);
    assertTrue(Phone.screen() instanceof RegisterForm);
    home();
    Phone.key(Phone.SOFT_LEFT);
    // The open menu is the last element of the menus stack; the right soft key then closes it and
    // empties the stack.
    Extras menu = (Extras) App.current.menus.lastElement();
    assertEquals(Strings.getSettingsLabel(), ((MenuItem) menu.items.elementAt(1)).label);
    Phone.key(Phone.SOFT_RIGHT);
    assertTrue(App.current.menus.isEmpty());
  }

  static InputScreen selectIp() throws Exception {
    // Only the press is sent, held until the prompt appears, which makes it a long press; the
    // release comes afterwards.
    App.canvas.keyPressed(Canvas.KEY_NUM0);
    Phone.waitFor("Select IP", () -> Phone.screen() instanceof InputScreen);
    App.canvas.keyReleased(Canvas.KEY_NUM0);
    return (InputScreen) Phone.screen();
  }

  @Test
  public void holdingZeroOnTheMainMenuOpensSelectIpWhichConnects() throws Exception {
    Phone.start();
    // A plain press of 0 followed by 50 frames must leave the main menu shown, so only holding the
    // key opens the prompt.
    Phone.key(Canvas.KEY_NUM0);
    Phone.frames(50);
    assertTrue(Phone.screen() instanceof MainMenuScreen);
    InputScreen ip = selectIp();
    assertEquals("Select IP", ip.title);
    // no port: the address is refused and Back still works
    ip.field.setText("127.0.0.11");
    Phone.key(Phone.FIRE);
    // Without a port the address is rejected with the IP invalid alert; FIRE dismisses it and the
    // same prompt stays.
    assertEquals("IP" + Texts.invalidSuffix(), Phone.dialog());
    Phone.key(Phone.FIRE);
    assertSame(ip, Phone.screen());
    Phone.key(Phone.SOFT_RIGHT);
    Phone.waitFor("main menu", () -> Phone.screen() instanceof MainMenuScreen);
    // nothing is linked yet on this fresh start, and a dead address still shows the error
    selectIp().field.setText("127.0.0.1:1");
    Phone.key(Phone.FIRE);
    // A port with no listener yields the error title, code -1 and the try-later text.
    Phone.waitFor("error", () -> (Strings.errorTitle() + " -1: " + Texts.tryLaterText()).equals(Phone.dialog()));
    Phone.key(Phone.FIRE);
    App.current.loggedIn = false;
  }

  @Test
  public void signInWithAnEmptyIdOrPasswordFocusesThatField() throws Exception {
    open(0);
    LoginForm form = (LoginForm) Phone.screen();
    // With an empty ID, Sign in (menu item 1) puts the focus on field 0 without an alert.
    form.viskyIdField.setText("");
    Phone.key(Phone.DOWN);
    menu(form.menu, 1);
    assertTrue(focused(0));
    // typed letters and digit keys faster than the frames: none is lost, the order is kept
    for (char c : "carol7.x9".toCharArray()) {
      // Key codes are the characters themselves, pressed and released on the canvas directly
      // rather than once per frame.
      App.canvas.keyPressed(c);
      App.canvas.keyReleased(c);
    }
    Phone.waitFor("typed id", () -> form.viskyIdField.getText().equals("carol7.x9"));
    menu(form.menu, 1);
    // Sign in with an ID but no password focuses field 1, again with no alert.
    assertTrue(focused(1));
    assertNull(Phone.dialog());
    home();
  }

  /** Presses Register: the alert shown (null: none) and the text field that gets the focus. */
  static void register(String alert, int focus) throws Exception {
    Phone.key(Phone.SOFT_RIGHT);
    // With a null alert, assertEquals checks that no dialog is shown.
    assertEquals(alert, Phone.dialog());
    if (alert != null) Phone.key(Phone.FIRE);
    assertTrue(focused(focus));
  }

  @Test
  public void registerChecksShowTheirAlertsAndFocusTheField() throws Exception {
    open(1);
    // Values that pass every check; each case below breaks one field and restores it before the
    // next.
    String[] ok = {"Dave01", "secret", "secret", "Dave", "", "Jones", "2010"};
    for (int i = 0; i < 7; i++) field(i).setText(ok[i]);
    // ID failures in order: a space, only three characters, a leading underscore, a reserved name.
    // The reserved name also clears the field.
    field(0).setText("dav e");
    register("ID" + Texts.invalidSuffix(), 0);
    field(0).setText("dav");
    register(Texts.idLengthErrorText(), 0);
    field(0).setText("_dave");
    register(Texts.idFormatErrorText(), 0);
    field(0).setText("admin");
    register(Texts.reservedIdText(), 0);
    assertEquals("", field(0).getText());
    field(0).setText(ok[0]);
    String badPassword = Texts.passwordLabel() + Texts.invalidSuffix();
    // Both entries hold the same 5-character or 65-character password, so the refusal comes from
    // the length and not from a mismatch.
    for (String pw : new String[] {"12345", new String(new char[65]).replace('\0', 'p')}) {
      field(1).setText(pw);
      field(2).setText(pw);
      register(badPassword, 1);
    }
    field(2).setText(ok[2]);
    field(1).setText("secreT");
    register(Texts.passwordMismatchText(), 1);
    field(1).setText(ok[1]);
    // i takes 3 and 5: a single space in those fields is refused without an alert and focuses that
    // field. Field 4 stays empty in ok, so an empty value there passes.
    for (int i = 3; i < 7; i += 2) {
      field(i).setText(" ");
      register(null, i);
      field(i).setText(ok[i]);
    }
    // Years 1899 and 2011 and an empty year are each refused without an alert, with the focus on
    // field 6; 2010 in ok passes.
    for (String year : new String[] {"1899", "2011", ""}) {
      field(6).setText(year);
      register(null, 6);
    }
    field(6).setText(ok[6]);
    Phone.key(Phone.SOFT_RIGHT);
    // On success the ID field shows the ID in lower case before the sign-in form appears with a
    // dialog.
    assertEquals("dave01", field(0).getText());
    Phone.waitFor("registered", () -> Phone.screen() instanceof LoginForm && Phone.dialog() != null);
    home();
  }

  @Test
  public void keysMapToTheIndexesOfTheScreens() throws Exception {
    Phone.start();
    // Digit keys map to their digit: KEY_NUM0 + d gives d.
    for (int d = 0; d <= 9; d++) assertEquals(d, App.canvas.keyIndex(Canvas.KEY_NUM0 + d));
    // Key code 8 shares index 14 with LEFT; a letter has no index and gives -1.
    int[][] map = {{Canvas.KEY_STAR, 10}, {Canvas.KEY_POUND, 11}, {Phone.UP, 12}, {Phone.DOWN, 13}, {Phone.LEFT, 14},
        {Phone.RIGHT, 15}, {Phone.FIRE, 16}, {Phone.SOFT_LEFT, 17}, {Phone.SOFT_RIGHT, 18}, {8, 14}, {'a', -1}};
    for (int[] m : map) assertEquals("key " + m[0], m[1], App.canvas.keyIndex(m[0]));
  }
}
