/*
 * Drives the invite-by-SMS, password-by-SMS and phone-setting flows through the emulated phone,
 * and checks their effects outside the UI. It reads the SMS outbox file that the device's SMS
 * connection appends to, the server's stored account settings, and the server's log on System.out.
 * Each test starts on the main screen through mainMenu. The outbox is read before and after an
 * action, so only the appended text is compared. Native LCDUI forms are driven by reflection in
 * command, and canvas screens by Phone key presses.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.Before;
import org.junit.Test;

public class SmsTest {
  /**
   * Runs before each test, so every test begins on the reset main screen whatever the previous
   * test left shown.
   */
  @Before
  public void mainMenu() throws Exception {
    Phone.start();
    App.current.reset();
    App.current.setScreen(App.current.mainScreen);
  }

  static String outbox() {
    // A missing outbox file reads as "", so on a first send the whole file counts as new text.
    try {
      return new String(Files.readAllBytes(new File(System.getProperty("vitalk.sms.outbox")).toPath()), "UTF-8");
    } catch (java.io.IOException none) {
      return "";
    }
  }

  /** Picks the item of that label in the open menu with the fire key. */

  /** Opens the main menu's "invite by SMS" form and returns its number field. */
  static TextField inviteForm() throws Exception {
    Phone.key(Phone.SOFT_LEFT);
    Phone.choose(Strings.getSmsInviteLabel());
    Phone.waitFor("SMS form", () -> current() instanceof Form);
    // The number field is taken as item 0 of the form.
    return (TextField) ((Form) current()).get(0);
  }

  static Displayable current() {
    return Display.getDisplay(ViTalk.instance).getCurrent();
  }

  /** Presses the command of that label on the native screen shown, as the phone's soft key does. */
  static void command(String label) throws Exception {
    // Displayable keeps its commands and listener behind non-public methods, so both are fetched
    // by reflection. Every command with a matching label is fired with this screen, and an unknown
    // label does nothing.
    Displayable d = current();
    Method commands = Displayable.class.getDeclaredMethod("getCommands"), listener = Displayable.class.getDeclaredMethod("getCommandListener");
    commands.setAccessible(true);
    listener.setAccessible(true);
    for (Object c : (Vector<?>) commands.invoke(d))
      if (((Command) c).getLabel().equals(label)) ((CommandListener) listener.invoke(d)).commandAction((Command) c, d);
  }

  static void signIn() throws Exception {
    // Signs in only once: while socialScreen is set, later calls just bring the friends screen
    // back.
    if (App.current.socialScreen == null) {
      new Peer("smsuser", "pw1234").close();
    Phone.signIn("smsuser", "pw1234");
      // Waits for the friends screen and for any dialog to close, so the next key reaches the
      // screen and not a login alert.
      Phone.waitFor("friends", () -> Phone.screen() instanceof SocialScreen && Phone.dialog() == null);
    }
    App.current.setScreen(App.current.socialScreen);
  }

  @Test
  public void inviteBySmsFromMainMenu() throws Exception {
    String before = outbox();
    inviteForm().setString("0912345678");
    command(Strings.getOkLabel());
    // The SMS connection appends one line per message, so growth of the file shows the send
    // reached it.
    Phone.waitFor("SMS written", () -> outbox().length() > before.length());
    // The expected line is the number, a space and the invite text, which ends with the signed-in
    // user's ID.
    assertEquals("0912345678 Vitalk, chat moi luc moi noi tren mobile. De tham gia, so\u1ea1n VITALK g\u1eedi "
        + App.current.getUserId() + "\n", outbox().substring(before.length()));
    Phone.waitFor("SMS sent, canvas back", () -> Strings.smsSent().equals(Phone.dialog()) && current() == App.canvas);
  }

  @Test
  public void inviteFormEmptyCancelAndMalformedNumber() throws Exception {
    String before = outbox();
    TextField number = inviteForm();
    // With an empty number, OK keeps the form open and sends nothing.
    command(Strings.getOkLabel());
    assertTrue("an empty number keeps the form", current() instanceof Form);
    number.setString("0900000001");
    command(Strings.getCancelLabel());
    Phone.waitFor("canvas", () -> current() == App.canvas);
    assertNull(Phone.dialog());
    // The SMS connection refuses any number that is not digits with an optional leading plus, so
    // "12*3" shows the failure text and leaves the outbox as it was.
    inviteForm().setString("12*3");
    command(Strings.getOkLabel());
    Phone.waitFor("failure shown", () -> Strings.smsFailedText().equals(Phone.dialog()));
    assertEquals("nothing sent", before, outbox());
  }

  @Test
  public void passwordBySmsFromSignInForm() throws Exception {
    String before = outbox();
    // FIRE on the main menu opens the sign-in form, the first main-menu button.
    Phone.key(Phone.FIRE);
    Phone.waitFor("sign-in form", () -> Phone.screen() instanceof LoginForm);
    ((LoginForm) Phone.screen()).viskyIdField.setText("forgetful");
    Phone.key(Phone.SOFT_LEFT);
    Phone.choose(Texts.passwordLabel());
    Phone.waitFor("request shown", () -> Texts.passwordRequestedText().equals(Phone.dialog()));
    // The request goes out as one outbox line: the number, a space, then the text naming the typed
    // ID.
    assertEquals("8088 VITALK PASS forgetful\n", outbox().substring(before.length()));
  }

  @Test
  public void phoneSettingOnAndOff() throws Exception {
    signIn();
    // Runs the same path twice, answering the confirm first with the left soft key (on), then with
    // the right (off).
    for (boolean on : new boolean[] {true, false}) {
      Phone.key(Phone.SOFT_RIGHT);
      Phone.choose(Strings.accountLabel());
      Phone.choose(Strings.phoneLabel());
      assertEquals(Strings.showPhoneConfirm(), Phone.dialog());
      Phone.key(on ? Phone.SOFT_LEFT : Phone.SOFT_RIGHT);
      // Boolean.valueOf(on).equals(...) is false while the setting is still absent, so the wait
      // lasts until the server has stored the key.
      Phone.waitFor("setting " + on, () -> Boolean.valueOf(on).equals(ViTalkServer.accounts.get("smsuser").settings.get("PHONE")));
      assertNull(Phone.dialog());
      assertTrue(Phone.screen() instanceof SocialScreen);
    }
  }

  @Test
  public void invitePromptShortNumberThenServerAsked() throws Exception {
    signIn();
    // The server's handler for an SMS invite only prints a log line, so System.out is swapped for
    // a buffer to read it. The finally block restores it so later output is not captured.
    PrintStream out = System.out;
    ByteArrayOutputStream log = new ByteArrayOutputStream();
    System.setOut(new PrintStream(log, true));
    try {
      Phone.key(Phone.SOFT_RIGHT);
      Phone.choose(Strings.accountLabel());
      Phone.choose(Strings.inviteTitle());
      Phone.waitFor("invite prompt", () -> Phone.screen() instanceof InputScreen);
      BaseScreen prompt = Phone.screen();
      Phone.type("12345678");
      Phone.key(Phone.FIRE);
      // Eight digits are refused in place: the same prompt object stays and no dialog appears.
      assertSame("fewer than 9 digits keeps the prompt", prompt, Phone.screen());
      assertNull(Phone.dialog());
      // One more digit makes 123456789, nine digits, which is sent to the server.
      Phone.type("9");
      Phone.key(Phone.FIRE);
      Phone.waitFor("server asked", () -> log.toString().contains("SMS invite by smsuser to 123456789"));
      // Confirms the refused eight-digit number never reached the server.
      assertFalse(log.toString().contains("to 12345678\n"));
      assertEquals(Strings.smsSent(), Phone.dialog());
      assertNotSame(prompt, Phone.screen());
    } finally {
      System.setOut(out);
    }
  }
}
