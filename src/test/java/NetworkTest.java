/*
 * Tests the network jobs against ViTalkServer: registering, signing in, adding a buddy, presence,
 * filter and avatar images in the list, and a dropped connection. start launches the phone once
 * and deletes the image records and any record whose name contains t3. This keeps values saved by
 * earlier runs, such as cached images or an id's agreement, out of these checks. Every id used
 * starts with t3 for that reason. signIn disconnects and resets the app first, so each test starts
 * from the sign-in form whatever ran before.
 */
import static org.junit.Assert.*;

import javax.microedition.rms.RecordStore;
import org.junit.BeforeClass;
import org.junit.Test;

/** The network jobs against the stand-in server: register, sign in, add a buddy, the buddy list, a lost connection. */
public class NetworkTest {
  static App app;

  @BeforeClass
  public static void start() throws Exception {
    Phone.start();
    app = App.current;
    // This matches names such as img5 or vtAgree_t3sin.
    for (String s : RecordStore.listRecordStores()) if (s.matches("img.*|.*t3.*")) RecordStore.deleteRecordStore(s);
  }

  static ContactPanel panel() {
    return app.socialScreen.contactPanel;
  }

  static TextInputField field(int n) {
    for (Object w : Phone.screen().items) if (w instanceof TextInputField && n-- == 0) return (TextInputField) w;
    return null;
  }

  /** Fills the sign-in form and picks "Sign in" in its menu. */
  static void signIn(String id, String pw) throws Exception {
    // This drops any earlier session, so its packets cannot land on the new sign-in.
    NetworkManager.disconnect();
    app.reset();
    app.setScreen(app.loginForm);
    field(0).setText(id);
    field(1).setText(pw);
    ((LoginForm) app.loginForm).menu.selected = 1;
    Phone.key(Phone.SOFT_LEFT);
    Phone.key(Phone.FIRE);
  }

  /** Registers id (through a raw client) and signs the phone in with it. */
  static void signedIn(String id) throws Exception {
    // The Peer registers the id with secret1; closing it leaves the account behind for the phone
    // to use.
    new Peer(id, "secret1").close();
    signIn(id, "secret1");
    if (Texts.agreementText().equals(Phone.dialog())) Phone.key(Phone.SOFT_LEFT);
    Phone.waitFor("buddy list", () -> Phone.screen() instanceof SocialScreen && panel().contactData != null);
  }

  @Test
  public void registerGoesBackToSignInWithTheNewIdAndATakenIdIsRefused() throws Exception {
    // The values follow the register form's field order, and the same id is registered twice:
    // first accepted, then refused as taken.
    String[] values = {"t3reg", "secret1", "secret1", "Tom", "t@x.vn", "Tran", "1990"};
    for (int round = 0; round < 2; round++) {
      app.reset();
      app.setScreen(app.registerForm);
      for (int i = 0; i < values.length; i++) field(i).setText(values[i]);
      Phone.key(Phone.SOFT_RIGHT);
      // The registering dialog is replaced by the answer, which names the id either way.
      Phone.waitFor("answer", () -> !Texts.registeringText().equals(Phone.dialog()));
      assertTrue(Phone.dialog().contains("t3reg"));
      // Success goes to the sign-in form with the new id filled in, and a refusal stays on the
      // register form.
      assertSame(round == 0 ? app.loginForm : app.registerForm, Phone.screen());
      if (round == 0) assertEquals("t3reg", field(0).getText());
    }
  }

  @Test
  public void signInAgreesOnceShowsTheTreeKeepsTheIdAndCancelDisconnects() throws Exception {
    Peer me = new Peer("t3sin", "secret1");
    // This Peer stays open, so t3sbud is online when the list arrives.
    new Peer("t3sbud", "secret1");
    me.send(1009, 1002, "t3sbud", "Work");
    me.expect(44, 2);
    me.close();
    // Even a wrong password first shows the terms, and accepting them saves {1} under a record
    // named after the id.
    signIn("t3sin", "wrongpw");
    assertEquals(Texts.agreementText(), Phone.dialog());
    Phone.key(Phone.SOFT_LEFT);
    assertArrayEquals(new byte[] {1}, ViTalk.readRecord("vtAgree_t3sin"));
    Phone.waitFor("refusal", () -> Phone.dialog() != null && !Phone.dialog().startsWith(Texts.signingInText()));
    // The refusal leaves the phone disconnected on the sign-in form.
    assertTrue(Phone.screen() instanceof LoginForm && !NetworkManager.isConnected());
    signIn("t3sin", "secret1");
    // The terms were accepted for this id already, so they are not asked again.
    assertNotEquals(Texts.agreementText(), Phone.dialog());
    Phone.waitFor("tree", () -> Phone.screen() instanceof SocialScreen && panel().findContact("t3sbud") != null);
    ItemGroup work = (ItemGroup) panel().contactData.items.elementAt(1);
    assertEquals("Work", work.getTitle());
    assertEquals("t3sbud", ((Contact) work.items.elementAt(0)).getName());
    assertEquals(1, panel().findContact("t3sbud").status);
    // A new form is filled from the last successful sign-in.
    LoginForm next = new LoginForm();
    assertEquals("t3sin", next.viskyIdField.getText());
    assertEquals("secret1", next.viskyPwField.getText());
    synchronized (ViTalkServer.LOCK) { // the server answers nothing meanwhile
      signIn("t3sin", "secret1");
      Phone.waitFor("connected", NetworkManager::isConnected);
      assertTrue(Phone.dialog().startsWith(Texts.signingInText()));
      // Status 0 shows the list is the one saved earlier, not fresh presence from the server.
      assertEquals(0, panel().findContact("t3sbud").status); // the cached list
      // FIRE on the signing-in dialog cancels: the phone disconnects, clears the dialog and shows
      // the sign-in form.
      Phone.key(Phone.FIRE);
      assertFalse(NetworkManager.isConnected());
      assertNull(Phone.dialog());
      assertTrue(Phone.screen() instanceof LoginForm);
    }
  }

  /**
   * Item 0 of the right menu opens the add form (name, then group); FIRE submits, and the test
   * waits for whatever dialog answers.
   */
  static void add(String name, String group) throws Exception {
    Phone.key(Phone.SOFT_RIGHT);
    ((Extras) app.menus.lastElement()).selected = 0;
    Phone.key(Phone.FIRE);
    field(0).setText(name);
    field(1).setText(group);
    Phone.key(Phone.FIRE);
    Phone.waitFor("answer", () -> Phone.dialog() != null);
  }

  @Test
  public void addBuddyPutsItInTheChosenGroupAndRefusesUnknownAndDuplicateIds() throws Exception {
    new Peer("t3abud", "secret1").close();
    signedIn("t3add");
    add("t3abud", "Work");
    Phone.waitFor("buddy", () -> panel().findContact("t3abud") != null);
    // Work was created by this add, so it is the last group.
    ItemGroup work = (ItemGroup) panel().contactData.items.lastElement();
    assertEquals("Work", work.getTitle());
    assertEquals("t3abud", ((Contact) work.items.elementAt(0)).getName());
    Phone.key(Phone.FIRE);
    // An unknown id is refused with a dialog naming it.
    add("t3nobody", "Work");
    assertTrue(Phone.dialog().contains("t3nobody"));
    Phone.key(Phone.FIRE);
    // A buddy already listed is refused even for a different group.
    add("t3abud", "Friends");
    assertEquals(Strings.getDuplicateMessage(), Phone.dialog());
    Phone.key(Phone.FIRE);
  }

  @Test
  public void buddyListCollapsesFollowsPresenceFiltersAndFetchesTheAvatarImages() throws Exception {
    Peer me = new Peer("t3list", "secret1");
    Peer bud = new Peer("t3lbud", "secret1");
    me.send(1009, 1002, "t3lbud", "Friends");
    me.expect(44, 2);
    me.close();
    signedIn("t3list");
    ContactPanel p = panel();
    // FIRE on the group row collapses it down to its header, and again expands it.
    Phone.key(Phone.FIRE);
    assertEquals(1, p.rows.size());
    Phone.key(Phone.FIRE);
    assertEquals(2, p.rows.size());
    assertEquals(1, p.findContact("t3lbud").status);
    bud.send(16, 2, "lunch", 1);
    Phone.waitFor("status text", () -> "lunch".equals(p.findContact("t3lbud").statusText));
    // Closing the buddy's socket must turn his status to 0 on the phone.
    bud.close();
    Phone.waitFor("offline", () -> p.findContact("t3lbud").status == 0);
    // Typed letters filter the list; "zz" matches nobody, leaving the group row.
    Phone.type("zz");
    assertEquals(1, p.rows.size());
    // After two presses of key code 8 both rows are back, so they undo the typing.
    Phone.key(8);
    Phone.key(8);
    assertEquals(2, p.rows.size());
    // Selecting the buddy fetches his avatar layers, each saved as a record named img plus the
    // layer cut to a short: 0x10005 gives img5.
    Phone.key(Phone.DOWN);
    int[] layers = p.findContact("t3lbud").avatar;
    for (int i = 2; i < layers.length; i++) {
      String image = "img" + (short) layers[i];
      Phone.waitFor(image, () -> ViTalk.readRecord(image) != null);
    }
  }

  @Test
  public void lostConnectionShowsSignInAndTheBuddySeesItOfflineThenSelectIpReconnects() throws Exception {
    Peer bud = new Peer("t3cbud", "secret1");
    signedIn("t3conn");
    bud.send(1009, 1002, "t3conn", "Friends");
    // The buddy lists t3conn and gets (20, 2); after the phone's socket drops it gets (21, 2), and
    // (20, 2) again after reconnecting.
    bud.expect(20, 2);
    synchronized (ViTalkServer.LOCK) {
      // Closing the phone's connection on the server side makes the phone see a lost connection.
      ViTalkServer.online.get("t3conn").close();
    }
    String lost = Strings.errorTitle() + " -1: " + Texts.tryLaterText();
    Phone.waitFor("lost", () -> lost.equals(Phone.dialog()));
    assertTrue(Phone.screen() instanceof LoginForm);
    bud.expect(21, 2);
    app.reset();
    // From the main screen, the select-IP screen takes host:port, and FIRE connects there.
    app.setScreen(app.mainScreen);
    StartTest.selectIp().field.setText("127.0.0.1:" + Phone.port);
    Phone.key(Phone.FIRE);
    bud.expect(20, 2);
  }
}
