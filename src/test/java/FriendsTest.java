/*
 * Drives the signed-in phone through its buddy-list features and checks the result on the screen,
 * the device records and the ViTalkServer accounts. The features are renaming groups and moving
 * buddies, nickname and status, password and PIN, removing a buddy, the user list screen and each
 * menu item's form. pick, field and fill press keys and set text fields. account reads server
 * state under the server's lock. signUp creates accounts through raw Peer clients and hands over
 * to signIn, which records me and myPw. A later signIn can then push the phone out by signing a
 * Peer in as that same user.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class FriendsTest {
  /**
   * These are set by each successful signIn, and the PIN test changes myPw when the password
   * changes under it.
   */
  static String me, myPw;

  /** Opens a menu with a soft key and picks item i of it, then of each submenu opened. */
  static void pick(int softKey, int... path) throws Exception {
    Phone.key(softKey);
    // Each index selects an item of the topmost open menu, and FIRE either runs it or opens its
    // submenu, which the next index then picks from.
    for (int i : path) {
      ((Extras) App.current.menus.lastElement()).selected = i;
      Phone.key(Phone.FIRE);
    }
  }

  static TextInputField field(int n) {
    // n is counted down only on text fields, so field(1) skips the first text field and returns
    // the second; null comes back when there are fewer.
    for (Object w : Phone.screen().items) if (w instanceof TextInputField && n-- == 0) return (TextInputField) w;
    return null;
  }

  static void fill(String... texts) throws Exception {
    // This needs at least as many text fields as texts, since field(i) is dereferenced directly.
    for (int i = 0; i < texts.length; i++) field(i).setText(texts[i]);
    Phone.key(Phone.FIRE);
  }

  static ViTalkServer.Account account(String id) {
    // Server threads change the accounts map, so reads take the same lock.
    synchronized (ViTalkServer.LOCK) {
      return ViTalkServer.accounts.get(id);
    }
  }

  /** Registers id (password pw) with these buddies in Friends (each registered too), then signs the phone in as id. */
  static SocialScreen signUp(String id, String... buddies) throws Exception {
    // Phone.start returns at once after its first call, so all tests share one phone and one
    // server.
    Phone.start();
    Peer p = new Peer(id, "pw");
    for (String b : buddies) {
      // Each buddy must exist before it can be listed; the Peer constructor registers and signs it
      // in, and it is closed right away.
      new Peer(b, "pw").close();
      p.send(1009, 1002, b, "Friends");
      // The reply is awaited before the next buddy, so the adds are handled one at a time.
      p.expect(44, 2);
    }
    p.close();
    return signIn(id, "pw");
  }

  /** Through the sign-in form; a phone signed in is signed out first by a Peer that signs in as its user. */
  static SocialScreen signIn(String id, String pw) throws Exception {
    // A Peer signing in as the current user makes the phone fall back to the sign-in form with a
    // dialog.
    if (App.current.loggedIn) {
      new Peer(me, myPw).close();
      Phone.waitFor("signed out", () -> Phone.screen() instanceof LoginForm && Phone.dialog() != null);
    } else if (Phone.screen() instanceof MainMenuScreen) Phone.key(Phone.FIRE);
    if (Phone.dialog() != null) Phone.key(Phone.FIRE);
    LoginForm form = (LoginForm) Phone.screen();
    form.viskyIdField.setText(id);
    form.viskyPwField.setText(pw);
    // Item 1 of the sign-in form's menu starts signing in.
    pick(Phone.SOFT_LEFT, 1);
    // The terms dialog shows up only while this id has not yet agreed, and SOFT_LEFT accepts.
    if (Texts.agreementText().equals(Phone.dialog())) Phone.key(Phone.SOFT_LEFT);
    Phone.waitFor("friends", () -> App.current.loggedIn && Phone.screen() instanceof SocialScreen);
    me = id;
    myPw = pw;
    SocialScreen s = (SocialScreen) Phone.screen();
    // rows stays null until the buddy list has been built, so tests can index it right away.
    Phone.waitFor("list", () -> s.contactPanel.rows != null);
    return s;
  }

  @Test
  public void renamedGroupAndMovedBuddyAreThereAfterSigningInAgain() throws Exception {
    ContactPanel p = signUp("rg_al", "rg_bob").contactPanel;
    ItemTree before = p.contactData;
    // The selection starts on the Friends row, where menu path 5, 0 renames the group.
    pick(Phone.SOFT_RIGHT, 5, 0);
    fill("Pals");
    Phone.waitFor("renamed", () -> p.contactData != before);
    // On a buddy row the same item opens a form with the rename title that moves the buddy to the
    // group typed, here a new second group.
    Phone.key(Phone.DOWN);
    pick(Phone.SOFT_RIGHT, 5, 0);
    assertEquals(Strings.renameTitle(), Phone.screen().title);
    fill("Family");
    Phone.waitFor("moved", () -> p.getGroupNames().length == 2);
    // Signing in again rebuilds the list from the server, so both changes are shown as stored
    // there.
    ContactPanel again = signIn("rg_al", "pw").contactPanel;
    assertArrayEquals(new String[] {"Pals", "Family"}, again.getGroupNames());
    assertEquals("rg_bob", ((Contact) ((ItemGroup) again.contactData.items.elementAt(1)).items.elementAt(0)).getName());
  }

  @Test
  public void nicknameAndStatusTextReachTheBuddysList() throws Exception {
    SocialScreen s = signUp("ns_al", "ns_bob");
    Peer bob = new Peer("ns_bob", "pw");
    // Bob lists ns_al as well, so his connection gets the (25, 2) and (23, 2) packets checked
    // below.
    bob.send(1009, 1002, "ns_al", "Friends");
    pick(Phone.SOFT_RIGHT, 5, 2);
    fill("Ally");
    // The packet's first string is skipped, and the second is the nickname.
    assertEquals("Ally", MenuItem.readString(skip(bob.expect(25, 2))));
    pick(Phone.SOFT_RIGHT, 1);
    fill("busy");
    while (!MenuItem.readString(skip(bob.expect(23, 2))).equals("busy")) ;
    // Bob's own nickname and status must show up in his row on the phone.
    bob.send(18, 2, "Bobby", "", "");
    bob.send(16, 2, "away", 1);
    Phone.waitFor("bob's row", () -> "Bobby".equals(s.contactPanel.findContact("ns_bob").alias)
        && "away".equals(s.contactPanel.findContact("ns_bob").statusText));
    bob.close();
  }

  /**
   * Reads and discards one string, then returns the same packet so that later reads start at the
   * next field.
   */
  static Packet skip(Packet p) {
    MenuItem.readString(p);
    return p;
  }

  @Test
  public void passwordChangeRefusesAWrongOldOneAndTheNewOneSignsIn() throws Exception {
    signUp("pw_al");
    // Menu path 4, 1 is the password form; a wrong old password leaves both the server and the
    // ViskyPW record at "pw".
    pick(Phone.SOFT_RIGHT, 4, 1);
    fill("bad", "pw2", "pw2");
    Phone.waitFor("refused", () -> Phone.dialog() != null);
    assertEquals("pw", new String(ViTalk.readRecord("ViskyPW")));
    Phone.key(Phone.FIRE);
    pick(Phone.SOFT_RIGHT, 4, 1);
    fill("pw", "pw2", "pw2");
    // The new password must reach both the server account and the phone's saved ViskyPW record.
    Phone.waitFor("changed", () -> account("pw_al").pw.equals("pw2"));
    Phone.waitFor("remembered", () -> "pw2".equals(new String(ViTalk.readRecord("ViskyPW"))));
    // Change PIN sends the remembered password as the old one
    pick(Phone.SOFT_RIGHT, 4, 2);
    ((InputScreen) Phone.screen()).field.setText("1234");
    Phone.key(Phone.FIRE);
    Phone.waitFor("PIN", () -> account("pw_al").pw.equals("1234"));
    // signIn's Peer pushes the phone out as pw_al, so it needs the current password.
    myPw = "1234";
    signIn("pw_al", "1234");
  }

  @Test
  public void removedBuddyLeavesTheScreenAndTheServer() throws Exception {
    SocialScreen s = signUp("rm_al", "rm_bob", "rm_cy");
    // DOWN selects rm_bob, item 3 of the left menu removes him, and SOFT_LEFT confirms.
    Phone.key(Phone.DOWN);
    pick(Phone.SOFT_LEFT, 3);
    Phone.key(Phone.SOFT_LEFT);
    assertNull(s.contactPanel.findContact("rm_bob"));
    // The row is gone at once, and the server list keeps only rm_cy.
    Phone.waitFor("removed", () -> account("rm_al").groups.get("Friends").size() == 1);
  }

  @Test
  public void listScreenReportsANickAndAddsTheUserAndHides() throws Exception {
    SocialScreen s = signUp("ls_al");
    Peer bob = new Peer("ls_bob", "pw");
    // Item 2 of the left menu opens the user list, which must include the online ls_bob.
    pick(Phone.SOFT_LEFT, 2);
    ListScreen list = App.current.listScreen;
    Phone.waitFor("list", () -> Phone.screen() == list && list.panel.rows != null && list.panel.hasContact("ls_bob"));
    // Walks down to ls_bob's row, failing after 20 steps rather than looping.
    for (int i = 0; !list.panel.getSelectedRow().name.equals("ls_bob"); i++) {
      assertTrue(i < 20);
      Phone.key(Phone.DOWN);
    }
    // Item 1 reports the selected user, and FIRE then closes the dialog.
    pick(Phone.SOFT_LEFT, 1);
    Phone.waitFor("reported", () -> account("ls_bob").reports == 1);
    Phone.key(Phone.FIRE);
    // Item 0 opens the add form with the selected id filled in; SOFT_LEFT leaves it, and item 2
    // goes back to the buddy list.
    pick(Phone.SOFT_LEFT, 0);
    assertEquals("ls_bob", field(0).getText());
    Phone.key(Phone.SOFT_LEFT);
    pick(Phone.SOFT_LEFT, 2);
    assertSame(s, Phone.screen());
    bob.close();
  }

  @Test
  public void chatOfflineToggleRankCloseGroupAndHomePageItems() throws Exception {
    SocialScreen s = signUp("ot_al", "ot_bob");
    ContactPanel p = s.contactPanel;
    Phone.key(Phone.DOWN);
    // Item 1 on ot_bob's row opens a chat titled with his id, and the last action in its menu
    // closes it.
    pick(Phone.SOFT_LEFT, 1);
    assertEquals("ot_bob", Phone.screen().title);
    pick(Phone.SOFT_LEFT, ChatPage.getActionList((ChatPage) Phone.screen()).items.size() - 1);
    assertSame(s, Phone.screen());
    // ot_bob's Peer was closed in signUp, so he is offline: the first toggle hides him and the
    // second shows him again.
    pick(Phone.SOFT_RIGHT, 2);
    assertNull(p.findContact("ot_bob"));
    pick(Phone.SOFT_RIGHT, 2);
    assertNotNull(p.findContact("ot_bob"));
    boolean rank = SocialScreen.rankEnabled;
    pick(Phone.SOFT_RIGHT, 3);
    // Toggling rank stores the new value, 0 if it was on and 1 if it was off.
    assertEquals(rank ? 0 : 1, ViTalk.readRecord("onrank")[0]);
    // The selection here is on a group, and item 5, 3 closes it, so ot_bob's row disappears with
    // it.
    pick(Phone.SOFT_RIGHT, 5, 3);
    assertNull(p.findContact("ot_bob"));
    // Item 5, 1 shows the done message, and then a page titled with the user's own id.
    pick(Phone.SOFT_RIGHT, 5, 1);
    assertEquals(Strings.doneMessage(), Phone.dialog());
    Phone.waitFor("home page", () -> "ot_al".equals(Phone.screen().title));
  }

  @Test
  public void eachFormItemOpensTheFormItsLabelNamesAndItsBackKeyReturns() throws Exception {
    SocialScreen s = signUp("mi_al", "mi_bob");
    // Each row gives a soft key and the menu indexes down to a form; then comes the form's back
    // key, plus a menu item to pick when that key opens a menu. The last row backs out through
    // item 1 of the left menu.
    int[][] items = {{Phone.SOFT_LEFT, 4, Phone.SOFT_RIGHT}, {Phone.SOFT_RIGHT, 0, Phone.SOFT_LEFT},
        {Phone.SOFT_RIGHT, 1, Phone.SOFT_LEFT}, {Phone.SOFT_RIGHT, 4, 0, Phone.SOFT_RIGHT},
        {Phone.SOFT_RIGHT, 4, 1, Phone.SOFT_LEFT}, {Phone.SOFT_RIGHT, 4, 2, Phone.SOFT_RIGHT},
        {Phone.SOFT_RIGHT, 5, 2, Phone.SOFT_LEFT}, {Phone.SOFT_RIGHT, 5, 4, Phone.SOFT_LEFT, 1}};
    for (int[] it : items) {
      Phone.key(it[0]);
      Extras m = (Extras) App.current.menus.lastElement();
      // k moves down the indexes as long as the chosen item has a submenu; the first item without
      // one is the form.
      for (int k = 1; ; k++) {
        m.selected = it[k];
        MenuItem item = (MenuItem) m.items.elementAt(it[k]);
        Phone.key(Phone.FIRE);
        if (item.submenu == null) {
          // The form's title must equal the label of the item that opened it.
          assertEquals(item.label, Phone.screen().title);
          if (k + 2 < it.length) pick(it[k + 1], it[k + 2]);
          else Phone.key(it[k + 1]);
          // The label is the assertion message, so a failure names the menu item.
          assertSame(item.label, s, Phone.screen());
          break;
        }
        m = item.submenu;
      }
    }
  }
}
