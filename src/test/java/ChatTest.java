/*
 * Runs chats through a real server with scripted Peers: one-to-one chat both ways, delivery to an
 * offline buddy, unknown ids, group rooms and link lines. The account and its two buddies are set
 * up once per process. Before the first sign-in, a Peer session for the account adds both buddies
 * and reads two replies. The phone then signs in and waits until the offline buddy shows status 0.
 * Later tests only reset the app and return to the friends screen, so they share the static peer
 * kept open for the online buddy.
 */
import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

public class ChatTest {
  static final String ME = "t4me";
  static Peer dave;

  /** Signs in once; the account has the buddies t4dave (online) and t4carol (offline). */
  @Before
  public void signedIn() throws Exception {
    Phone.start();
    App.current.reset();
    if (App.current.socialScreen == null) {
      new Peer("t4carol", "pw").close();
      // Stays open for the whole run so that this buddy is online; the group test reads packets
      // from it.
      dave = new Peer("t4dave", "pw");
      Peer me = new Peer(ME, "pw");
      me.send(1009, 1002, "t4dave", "Friends");
      me.send(1009, 1002, "t4carol", "Friends");
      // Each add request gets its own reply, so two replies are read before the session closes.
      me.expect(44, 2);
      me.expect(44, 2);
      me.close();
    Phone.signIn(ME, "pw");
      Phone.waitFor("buddies", () -> row("t4carol") != null && row("t4carol").status == 0 && Phone.dialog() == null);
    }
    App.current.setScreen(App.current.socialScreen);
  }


  static ChatEntry row(String name) {
    ContactPanel panel = App.current.socialScreen.contactPanel;
    // Returns null both before the panel has rows and when the name is not in the list.
    return panel.rows == null ? null : panel.findContact(name);
  }

  /** Moves the selection of the screen's buddy list down to that buddy. */
  static void select(ContactPanel panel, String name) throws Exception {
    // Stops after 20 DOWN presses even if the name never comes up, leaving whichever row is
    // selected at that point.
    for (int i = 0; i < 20 && !name.equals(panel.getSelectedRow() == null ? null : panel.getSelectedRow().name); i++)
      Phone.key(Phone.DOWN);
  }

  static ChatPage page(String title) throws Exception {
    Phone.waitFor(title, () -> Phone.screen() instanceof ChatPage && title.equals(Phone.screen().title));
    return (ChatPage) Phone.screen();
  }

  static String lines(ChatPage p) throws Exception {
    String s = "";
    // Joins the raw lines, prefix characters included, with no separator.
    for (Object l : ChatRulesTest.lines(p.console)) s += l;
    return s;
  }

  static void waitLine(ChatPage p, String text) throws Exception {
    Phone.waitFor(text, () -> FilesTest.log(p).contains(text));
  }

  static String[] read(Packet p, int n) {
    String[] s = new String[n];
    // Takes n strings from the front of the packet, in the order they were written.
    for (int i = 0; i < n; i++) s[i] = MenuItem.readString(p);
    return s;
  }

  @Test
  public void chatBothWaysFromANewContactToABuddy() throws Exception {
    Peer bob = new Peer("t4bob", "pw");
    // A message from someone not in the list opens a page titled with the sender's id.
    bob.send(10, 2, "t4bob", ME, "yo", 1);
    ChatPage first = page("t4bob");
    waitLine(first, "yo");
    Phone.key(Phone.SOFT_LEFT);
    // The sender is added as a buddy from the page's menu. FIRE confirms, the row appears together
    // with a dialog, and the next FIRE dismisses the dialog while the chat page stays current.
    Phone.choose(Strings.friendLabel());
    Phone.key(Phone.FIRE);
    Phone.waitFor("buddy", () -> row("t4bob") != null && Phone.dialog() != null);
    Phone.key(Phone.FIRE);
    assertSame(first, Phone.screen());
    // The right soft key closes the page and removes it from openChats.
    Phone.key(Phone.SOFT_RIGHT);
    assertFalse(App.current.openChats.contains(first));
    App.current.setScreen(App.current.socialScreen);
    select(App.current.socialScreen.contactPanel, "t4bob");
    Phone.key(Phone.SOFT_LEFT);
    Phone.choose(Strings.chatLabel());
    ChatPage p = page("t4bob");
    Phone.type("hi :)");
    Phone.key(Phone.FIRE);
    // An outgoing line reaches the peer as my id followed by the text, with the smiley still as
    // typed.
    assertArrayEquals(new String[] {ME, "hi :)"}, read(bob.expect(10, 2), 2));
    bob.send(10, 2, "t4bob", ME, "fine", 1);
    waitLine(p, "fine");
    // On the page the same ":)" shows as character 30017, and each line starts with its own prefix
    // character.
    assertEquals("\u7918" + ME + ": \u7d00hi " + (char) 30017 + "\u7919t4bob: \u7d00fine", lines(p));
    assertSame(p, Phone.screen());
    // The buddy row's status text shows the line last received from that buddy.
    assertEquals("fine", row("t4bob").statusText);
  }

  @Test
  public void offlineBuddyGetsTheLineAtSignInAnUnknownIdAFailureLine() throws Exception {
    select(App.current.socialScreen.contactPanel, "t4carol");
    Phone.key(Phone.FIRE);
    Phone.choose(Strings.openLabel());
    page("t4carol");
    Phone.type("later");
    Phone.key(Phone.FIRE);
    // A line to an offline buddy only produces a status notice. The line is delivered when that
    // buddy signs in, which is what the Peer created next does.
    Phone.waitFor("notice", () -> App.current.status != null && App.current.status.startsWith("t4carol"));
    Peer carol = new Peer("t4carol", "pw");
    assertArrayEquals(new String[] {ME, "later"}, read(carol.expect(12, 2), 2));
    ChatEntry nobody = new ChatEntry();
    nobody.name = "t4nobody";
    // The task runs on the test thread to open a page for an id with no account; sending from that
    // page logs the not-found line.
    new OpenChannelTask(App.current.socialScreen.contactPanel, nobody).run();
    ChatPage p = page("t4nobody");
    Phone.type("x");
    Phone.key(Phone.FIRE);
    waitLine(p, Strings.notFoundPrefix() + "t4nobody" + Strings.notFoundSuffix());
  }

  @Test
  public void groupRoomReachesAllAddsAMemberAndIsLeftOnClose() throws Exception {
    Peer bob = new Peer("t4bob2", "pw"), carol = new Peer("t4carol2", "pw");
    // A peer invites me and a second peer. The second peer's invitation carries the room name,
    // which is how the test finds the room page.
    bob.send(1002, 1000, ME, 1, "t4carol2");
    String room = MenuItem.readString(carol.expect(1001, 1000));
    Phone.waitFor("room", () -> Phone.screen() instanceof ChatPage && room.equals(((ChatPage) Phone.screen()).info));
    ChatPage p = (ChatPage) Phone.screen();
    bob.send(1005, 1000, room, "hello");
    waitLine(p, "hello");
    // Four lines are typed but only three reach the other members. The fourth waits until another
    // member writes, and then FIRE sends it.
    for (String t : new String[] {"a", "b", "c", "d"}) {
      Phone.type(t);
      Phone.key(Phone.FIRE);
    }
    for (String t : new String[] {"a", "b", "c"}) assertArrayEquals(new String[] {room, ME, t}, read(bob.expect(1005, 1000), 3));
    // The second invited peer also receives the room's lines, starting with the first one.
    assertEquals("hello", read(carol.expect(1005, 1000), 3)[2]);
    assertEquals("a", read(carol.expect(1005, 1000), 3)[2]);
    bob.send(1005, 1000, room, "go");
    waitLine(p, "go");
    Phone.key(Phone.FIRE);
    assertEquals("d", read(bob.expect(1005, 1000), 3)[2]);
    Phone.key(Phone.SOFT_LEFT);
    // In the member form a buddy is picked from the list. The new member gets an invitation to the
    // room, the existing member is told of the addition, and the chat page comes back.
    Phone.choose(Strings.groupMemberLabel());
    OptionsForm form = (OptionsForm) Phone.screen();
    int groups = form.contactPanel.getContactData().items.size();
    select(form.contactPanel, "t4dave");
    Phone.key(Phone.FIRE);
    Phone.key(Phone.SOFT_LEFT);
    assertEquals(room, MenuItem.readString(dave.expect(1001, 1000)));
    assertArrayEquals(new String[] {room, "t4dave"}, read(bob.expect(1004, 1000), 2));
    assertSame(p, Phone.screen());
    // Adding a member must not change how many groups the buddy tree holds.
    assertEquals("the buddy tree is left as it was", groups, form.contactPanel.getContactData().items.size());
    Phone.key(Phone.SOFT_RIGHT);
    assertArrayEquals(new String[] {room, ME}, read(bob.expect(1004, 1000), 2));
    assertFalse(App.current.openChats.contains(p));
  }

  @Test
  public void linkLinesOpenTheirPage() throws Exception {
    Vector<String> urls = new Vector<>();
    // Records the text of every emulator message; the last wait looks for the link's URL among
    // them.
    org.microemu.app.ui.Message.addListener((level, title, text, e) -> urls.add(text));
    Phone.key(Phone.SOFT_LEFT);
    Phone.choose(Strings.utilitiesLabel());
    page("vtp://utilities");
    // FIRE on the utilities page opens this user's page, whose log is then checked for "online".
    Phone.key(Phone.FIRE);
    waitLine(page("vtp://user/" + ME), "online");
    new Peer("t4eve", "pw").send(10, 2, "t4eve", ME, "http://example.com/p", 1);
    waitLine(page("t4eve"), "http://example.com/p");
    Phone.key(Phone.FIRE);
    Phone.waitFor("platform request", () -> urls.toString().endsWith("http://example.com/p]"));
  }
}
