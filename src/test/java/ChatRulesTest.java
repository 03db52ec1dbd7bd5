/*
 * Tests how ChatView builds its lines, without a server. It covers smiley replacement, links moved
 * to their own lines, selecting wrapped messages, and the limit on own lines in a group room. The
 * view's lines vector is read by reflection and compared as exact strings, including the single
 * characters the view puts in front of names, text and links.
 */
import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.Test;

public class ChatRulesTest {
  static Vector<?> lines(ChatView v) throws Exception {
    // The field is looked up by name at run time, so renaming lines in ChatView breaks these tests
    // only when they run.
    Field f = ChatView.class.getDeclaredField("lines");
    f.setAccessible(true);
    return (Vector<?>) f.get(v);
  }

  @Test
  public void atMostFiveSmileysALineLongestCodeFirst() throws Exception {
    Phone.start();
    // A 2000-pixel width keeps each message on one line, so the expected strings involve no
    // wrapping.
    ChatView v = new ChatView(1, 1, 2000, 100);
    // Five codes become single characters, while ":p" and ":X" stay as text. ":))" is matched
    // whole rather than as ":)" plus ")".
    v.addChatLine("bob", ":)) :( :p :D ;) :X :)", 1);
    v.addChatLine("bob", ":)", 1);
    String s = "" + (char) 31001 + "bob: \u7d00";
    assertEquals(s + (char) 30005 + " " + (char) 30020 + " :p " + (char) 30019 + " " + (char) 30021 + " :X " + (char) 30017,
        lines(v).elementAt(0));
    assertEquals(s + (char) 30017, lines(v).elementAt(1));
  }

  @Test
  public void linksInReceivedTextBecomeTheirOwnLines() throws Exception {
    Phone.start();
    ChatView v = new ChatView(1, 1, 2000, 100);
    v.addMessage("see http://a.com/x and vtp://top", 2);
    v.addChatLine("bob", "http://b.org", 1);
    String c = String.valueOf((char) 31002);
    assertArrayEquals(new Object[] {c + "see ", "\u797chttp://a.com/x", c + " and ", "\u797cvtp://top",
        (char) 31001 + "bob: \u7d00" + Texts.linkText(), "\u797chttp://b.org"}, lines(v).toArray());
  }

  @Test
  public void theSelectedTextIsTheWholeWrappedMessageFromItsFirstLineToo() throws Exception {
    Phone.start();
    // A 100-pixel width forces the long message to wrap onto several lines.
    ChatView v = new ChatView(1, 1, 100, 100);
    v.addChatLine("bob", "one two three four five six seven eight :)", 1);
    v.addChatLine("me", "next", 0);
    v.resetScroll();
    assertTrue(lines(v).size() > 2);
    Vector<String> fromMessage = new Vector<String>();
    // Key 12 moves the selection by one line per press. Whichever wrapped line of the message is
    // selected, getSelectedText returns the whole message.
    for (int i = lines(v).size(); i > 0; i--) {
      v.handleKey(12);
      String text = v.getSelectedText().trim().replaceAll("\\s+", " ");
      if (text.startsWith("one")) fromMessage.addElement(text);
    }
    assertTrue(fromMessage.size() > 1);
    for (String text : fromMessage) assertEquals("one two three four five six seven eight :)", text);
  }

  static void send(String text) throws Exception {
    Phone.type(text);
    Phone.key(Phone.FIRE);
  }

  @Test
  public void groupRefusesAFourthOwnLineUntilSomeoneElseWrites() throws Exception {
    Phone.start();
    // Setting both ids directly lets the pages send as this user without signing in.
    SocialScreen.userId = SocialScreen.nickname = "t4me";
    ChatPage one = new ChatPage("t4x", false, null), room = new ChatPage("Nhom", false, null);
    App.current.addScreen(one);
    // In a one-to-one chat, five sends in a row all go out and leave the input empty.
    for (int i = 0; i < 5; i++) send("m" + i);
    assertEquals("", one.input.getText());
    room.info = "t4room";
    room.makeGroupRoom();
    App.current.addScreen(room);
    App.current.openChats.addElement(room);
    // A line from another member starts the room. Three own lines go out; the fourth stays in the
    // input and is not logged. After another member writes, FIRE sends it.
    new ProtocolHandler(null).onGroupChat("t4y", "t4room", "hi");
    for (String t : new String[] {"a", "b", "c"}) send(t);
    assertEquals("", room.input.getText());
    send("d");
    assertEquals("d", room.input.getText());
    String all = FilesTest.log(room);
    assertTrue(all.contains(" 3 c") && !all.contains("t4me: d"));
    new ProtocolHandler(null).onGroupChat("t4y", "t4room", "ok");
    Phone.key(Phone.FIRE);
    assertEquals("", room.input.getText());
    assertTrue(FilesTest.log(room).endsWith("t4me: d"));
  }
}
