import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

/** Test helper: the stand-in server and the MIDlet, headless in MicroEmulator, in this JVM. */
final class Phone {
  static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;
  static int port;

  /** Starts the server on a free port and the MIDlet with a JAD that points at it; English is chosen. */
  static synchronized void start() throws Exception {
    // One server and emulator per JVM; later calls return at once.
    if (port != 0) return;
    // The port is found free and released, then handed to the server and written into the JAD.
    ServerSocket probe = new ServerSocket(0);
    port = probe.getLocalPort();
    probe.close();
    Thread server = new Thread(() -> {
      try {
        ViTalkServer.main(new String[] {"" + port});
      } catch (IOException e) {
        throw new RuntimeException(e);
      }
    });
    server.setDaemon(true);
    server.start();
    File jad = File.createTempFile("vitalk", ".jad");
    StringBuilder text = new StringBuilder();
    try (BufferedReader r = new BufferedReader(new FileReader("src/main/jad/ViTalk.jad"))) {
      // Every "11886" in the JAD becomes the chosen port.
      for (String line; (line = r.readLine()) != null; ) text.append(line.replace("11886", "" + port)).append('\n');
    }
    try (FileWriter w = new FileWriter(jad)) {
      w.write(text.toString());
    }
    // The SMS outbox file that SmsTest reads back.
    System.setProperty("vitalk.sms.outbox", new File("target/sms-outbox.txt").getAbsolutePath());
    org.microemu.app.Headless.main(new String[] {"--usesystemclassloader", "--impl", "org.microemu.cldc.file.FileSystem",
        "--propertiesjad", jad.getPath(), "ViTalk"});
    waitFor("main menu", () -> App.current != null && App.current.currentScreen() instanceof MainMenuScreen);
    waitFor("language dialog", () -> App.current.dialogText != null);
    // SOFT_LEFT on the language dialog picks English.
    key(SOFT_LEFT);
    waitFor("English", () -> App.current.dialogText == null);
  }

  static void waitFor(String what, BooleanSupplier ok) throws InterruptedException {
    // The condition is checked before the deadline, so one that is already true never times out.
    for (long end = System.currentTimeMillis() + 10000; !ok.getAsBoolean(); Thread.sleep(20))
      if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
  }

  /** Lets n frames of the program's loop run. */
  static void frames(int n) throws InterruptedException {
    int end = App.current.frameCounter + n;
    waitFor("frames", () -> App.current.frameCounter >= end);
  }

  /** Presses and releases a key as the phone does: a key code, or a character for typed text. */
  static void key(int code) throws InterruptedException {
    App.canvas.keyPressed(code);
    App.canvas.keyReleased(code);
    // Two frames let the program's loop take the key in before the next step.
    frames(2);
  }

  static void type(String text) throws InterruptedException {
    for (int i = 0; i < text.length(); i++) key(text.charAt(i));
  }

  /** Picks the first item of the open menu whose label starts with label. */
  static void choose(String label) throws InterruptedException {
    Extras m = (Extras) App.current.menus.lastElement();
    // Walks from the end so the lowest matching index wins; with no match the selection stays as
    // it is and FIRE picks it.
    for (int i = m.items.size() - 1; i >= 0; i--) if (((MenuItem) m.items.elementAt(i)).label.startsWith(label)) m.selected = i;
    key(FIRE);
  }

  /** From the main menu: the sign-in form, its menu's sign-in item, then Yes to the terms. */
  static void signIn(String id, String password) throws InterruptedException {
    key(FIRE);
    waitFor("sign-in form", () -> screen() instanceof LoginForm);
    LoginForm f = (LoginForm) screen();
    f.viskyIdField.setText(id);
    f.viskyPwField.setText(password);
    key(SOFT_LEFT);
    choose(Texts.signInText());
    waitFor("terms", () -> dialog() != null);
    key(SOFT_LEFT);
  }

  /** A private int field of one of the program's objects. */
  static int intField(Object o, String name) throws ReflectiveOperationException {
    // getDeclaredField finds only fields declared on the object's own class, not its superclasses.
    Field f = o.getClass().getDeclaredField(name);
    f.setAccessible(true);
    return f.getInt(o);
  }

  static BaseScreen screen() {
    return App.current.currentScreen();
  }

  static String dialog() {
    return App.current.dialogText;
  }
}
