/*
 * Checks the rules the network tests rely on, below the UI. These are NetworkManager's frame
 * layout and the PacketReader hand-off, and ContactSyncHandler decoding a (6, 1002) buddy tree.
 * They also cover ContactPanel's rows under hideOffline, filter and collapse, plus failed sign-ins
 * and connects. The first test sets NetworkManager's static output, input, queue, writeThread and
 * connected fields directly, so it clears connected afterwards to let the other tests run
 * normally.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import javax.microedition.lcdui.Image;
import org.junit.BeforeClass;
import org.junit.Test;

/** The rules the network jobs rest on: the frame, the type-6 buddy tree, ContactPanel's filter, failed sign-ins. */
public class ProtocolRulesTest {
  @BeforeClass
  public static void start() throws Exception {
    Phone.start();
  }

  @Test
  public void writerFrameIsLengthTypeBodyPayloadAndTheReaderHandsThePacketBack() throws Exception {
    ByteArrayOutputStream wire = new ByteArrayOutputStream();
    NetworkManager.setOutput(new DataOutputStream(wire));
    // Clearing the queue leaves only this packet to write.
    NetworkManager.getQueue().clear();
    Packet sent = new Packet(119, 2);
    MenuItem.writeInt(5, sent);
    MenuItem.writeString("hi", sent);
    NetworkManager.send(sent);
    // The writer thread runs the queue only while connected is true.
    NetworkManager.connected = true;
    Thread writer = NetworkManager.writeThread = new Thread(NetworkManager.getQueue());
    writer.start();
    // 24 bytes = length 20 (the frame after the length) + type 4 + body 4 + payload 12. The
    // payload is int 5 in 4 bytes, then "hi" as a 4-byte count and two 2-byte chars.
    Phone.waitFor("frame", () -> wire.size() == 24);
    // Clearing connected ends the writer's loop, so join returns.
    NetworkManager.connected = false;
    writer.join();
    assertArrayEquals(new byte[] {0, 0, 0, 20, 0, 0, 0, 119, 0, 0, 0, 2, 0, 0, 0, 5, 0, 0, 0, 2, 0, 'h', 0, 'i'}, wire.toByteArray());
    Packet[] got = new Packet[2];
    // onClosed copies the received packet into got[1], so a non-null got[1] shows the close came
    // after the packet.
    NetworkManager.registerHandler(2, new PacketHandler() {
      public void onConnected() {}
      public void onClosed() { got[1] = got[0]; }
      public void onError() {}
      protected void dispatch(Packet p, int type) { got[0] = p; }
    });
    // The reader reads the same bytes back and stops at the end of the stream.
    NetworkManager.input = new ByteArrayInputStream(wire.toByteArray());
    NetworkManager.connected = true;
    new PacketReader().run();
    NetworkManager.connected = false;
    assertEquals(119, got[0].getType());
    assertEquals(5, MenuItem.readInt(got[0]));
    assertEquals("hi", MenuItem.readString(got[0]));
    assertNotNull("the end of the stream closes", got[1]);
  }

  @Test
  public void treeDecodeGivesEveryContactOfEveryGroupItsOwnStats() {
    // Builds two groups: A with ann (alias Ann), and B with bob and cat. Then come the group-id
    // lists, and one stats block for each contact in the order ann, bob, cat.
    ViTalkServer.P p = new ViTalkServer.P(6, 1002).i(2).s("A").i(1).s("ann").i(0).s("").s("").s("Ann").s("")
        .s("B").i(2).s("bob").i(0).s("").s("").s("").s("").s("cat").i(0).s("").s("").s("").s("");
    p.i(1).i(0).i(1).i(1).i(2).i(1).i(0);
    // Stats for k = 7, 8, 9 make every field different per contact; status is k & 1, so 1, 0, 1.
    for (int k = 7; k <= 9; k++) p.v(k & 1).s("st" + k).i(0).i(k).v(0).v(k).v(0).v(new int[] {k, 198}).i(10 * k).i(0);
    ItemTree[] tree = new ItemTree[1];
    // The proxy keeps the tree passed to setDatingList and ignores every other listener call.
    ContactSyncHandler.setLink((ProtocolListener) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class[] {ProtocolListener.class}, (o, m, a) -> tree[0] = m.getName().equals("setDatingList") ? (ItemTree) a[0] : tree[0]));
    ContactSyncHandler.getInstance().handle(new Packet(6, 1002, p.buf.toByteArray()));
    Contact[] c = {(Contact) ((ItemGroup) tree[0].items.elementAt(0)).items.elementAt(0),
        (Contact) ((ItemGroup) tree[0].items.elementAt(1)).items.elementAt(0), (Contact) ((ItemGroup) tree[0].items.elementAt(1)).items.elementAt(1)};
    assertEquals("Ann", c[0].getAlias());
    assertEquals("cat", c[2].getName());
    // cat's ids come out as {1, 0}, in the order they were written.
    assertArrayEquals(new int[] {1, 0}, c[2].groupIds);
    for (int k = 7; k <= 9; k++) {
      Contact x = c[k - 7];
      assertEquals(k & 1, x.status);
      assertEquals("st" + k, x.statusText);
      assertEquals(k, x.color);
      assertEquals(k, x.level);
      assertEquals(10 * k, x.score);
      assertArrayEquals(new int[] {k, 198}, x.avatar);
    }
  }

  /**
   * Lists the names of the group and contact rows in order, separated by spaces.
   */
  static String names(ContactPanel p) {
    StringBuilder b = new StringBuilder();
    for (Object r : p.rows) b.append(' ').append(((ChatEntry) r).name);
    return b.toString().trim();
  }

  @Test
  public void hideOfflineDropsOfflineAndHiddenRowsAndTheFilterMatchesNameOrAliasOfEveryone() {
    ItemTree t = new ItemTree();
    // Statuses: ann 1, bob 0, cat 2, dan 1.
    t.putItem("G", new Contact("ann", "", 1, "", new int[] {0xDDE6FF}, 0, 0));
    t.putItem("G", new Contact("bob", "Zed", 0, "", new int[0], 0, 0));
    t.putItem("G", new Contact("cat", "", 2, "", new int[0], 0, 0));
    t.putItem("H", new Contact("dan", "", 1, "", new int[0], 0, 0));
    ContactPanel p = new ContactPanel(1, 1, 170, 150, false);
    p.setContactData(t);
    p.hideOffline = true;
    p.rebuildRows();
    // With hideOffline, bob (0) and cat (2) are dropped; group headers remain.
    assertEquals("G ann H dan", names(p));
    p.paint(Image.createImage(170, 150).getGraphics());
    // "Ze" matches only bob's alias, so he is listed though offline, and H stays as an empty
    // header.
    p.setFilter("Ze");
    assertEquals("G bob H", names(p));
    // "a" matches ann, cat and dan by name.
    p.setFilter("a");
    assertEquals("G ann cat H dan", names(p));
    p.setFilter("");
    assertEquals("G ann bob cat H dan", names(p));
    // Collapsing G leaves only its header.
    t.setCollapsed("G", 1);
    p.rebuildRows();
    assertEquals("G H dan", names(p));
  }

  @Test
  public void failedSignInsLeaveThePhoneDisconnectedWithTheMessage() throws Exception {
    App.current.reset();
    App.current.waiting = true;
    // The unknown id is refused; waiting is cleared, and the dialog names the id.
    Recents.login("t3nobody", "secret1", 1, 1);
    Phone.waitFor("refusal", () -> !App.current.waiting && Phone.dialog() != null);
    assertTrue(Phone.dialog().contains("t3nobody"));
    assertFalse(NetworkManager.isConnected());
    ServerSocket s = new ServerSocket(0);
    // The port is closed again, so nothing listens there and the connect fails with error -1.
    s.close();
    App.current.reset();
    NetworkManager.connect("127.0.0.1", "127.0.0.1", s.getLocalPort(), 1);
    String error = Strings.errorTitle() + " -1: " + Texts.tryLaterText();
    Phone.waitFor("error", () -> error.equals(Phone.dialog()));
    assertFalse(NetworkManager.isConnected() || NetworkManager.connecting);
    // The first host does not answer on this port, so the connection is made through the second.
    NetworkManager.connect("127.0.0.2", "127.0.0.1", Phone.port, 1);
    Phone.waitFor("fallback host", NetworkManager::isConnected);
    // Disconnecting leaves the phone free for the next test.
    NetworkManager.disconnect();
  }
}
