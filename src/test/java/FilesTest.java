/*
 * Runs file transfers end to end through the server with a scripted Peer, and holds the helpers
 * that FileRulesTest also uses. Files are written to the emulator's c folder and chosen through
 * the chat menu's file submenu and the FileBrowser list. Offers, chunks, acks and replies are
 * packets read field by field. Data moves in chunks of up to 5120 bytes, and each further chunk
 * waits for the peer's ack. Sign-in happens once per process; later tests reset the app and reuse
 * the session.
 */
import static org.junit.Assert.*;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Vector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;
import org.junit.Before;
import org.junit.Test;

public class FilesTest {
  static final String ME = "t6me";
  /**
   * Files written here show up as entries under the phone's "c/" root.
   */
  static final File C = new File(System.getProperty("user.home"), ".microemulator/filesystem/c");

  @Before
  public void signedIn() throws Exception {
    signIn();
  }

  static void signIn() throws Exception {
    Phone.start();
    App.current.reset();
    // Sign-in runs only on the first call; after that the social screen exists.
    if (App.current.socialScreen != null) return;
    new Peer(ME, "pw1234").close();
    Phone.signIn(ME, "pw1234");
    Phone.waitFor("friends", () -> Phone.screen() instanceof SocialScreen && Phone.dialog() == null);
  }


  /** The peer writes first: its chat page opens. */
  static ChatPage chat(Peer p) throws Exception {
    // The peer's message arrives first, and that opens the chat page titled with the peer's id.
    p.send(10, 2, p.id, ME, "hi", 1);
    Phone.waitFor("chat", () -> Phone.screen() instanceof ChatPage && p.id.equals(Phone.screen().title));
    return (ChatPage) Phone.screen();
  }

  /** An item of the chat menu's file submenu. */
  static void fileMenu(String item) throws Exception {
    // The browser may still be busy from an earlier step, so the menu is opened only once it is
    // free.
    Phone.waitFor("browser free", () -> !FileBrowser.busy);
    Phone.key(Phone.SOFT_LEFT);
    Phone.choose(Strings.fileMenuPrefix() + " file");
    Phone.choose(item);
  }

  /** Waits for the entry in the phone's file list and runs the command with that label on it. */
  static void pick(String entry, String command) throws Exception {
    FileBrowser b = FileBrowser.getInstance();
    Phone.waitFor(entry, () -> index(entry) >= 0);
    // Selects the row by index and calls commandAction directly, which runs the command as if it
    // had been chosen on that row.
    b.setSelectedIndex(index(entry), true);
    b.commandAction(new Command(command, Command.OK, 1), b);
  }

  static int index(String entry) {
    FileBrowser b = FileBrowser.getInstance();
    // Labels must match exactly. An absent entry gives -1, which keeps pick waiting.
    for (int i = 0; i < b.size(); i++) if (b.getString(i).equals(entry)) return i;
    return -1;
  }

  static byte[] write(String name, int size) throws Exception {
    byte[] b = new byte[size];
    // Byte i holds i mod 256, so each chunk's position shows in its content.
    for (int i = 0; i < size; i++) b[i] = (byte) i;
    C.mkdirs();
    Files.write(new File(C, name).toPath(), b);
    return b;
  }

  /** The offer the peer gets: "size name". */
  static String offer(Peer p) throws Exception {
    Packet o = p.expect(239, 13);
    // An offer starts with int 0 and a chunk with int 1. The sender id, a byte field and a long
    // are then skipped before the size and the name are read.
    assertEquals(0, MenuItem.readInt(o));
    assertEquals(ME, MenuItem.readString(o));
    MenuItem.readBytes(o);
    MenuItem.readLong(o);
    // Returns text such as "5121 t6a.txt".
    return MenuItem.readLong(o) + " " + MenuItem.readString(o);
  }

  static byte[] chunk(Peer p) throws Exception {
    Packet c = p.expect(239, 13);
    assertEquals(1, MenuItem.readInt(c));
    MenuItem.readString(c);
    return MenuItem.readBytes(c);
  }

  /** The reply the peer gets to its offer, or the cancel (false) of its own. */
  static boolean reply(Peer p) throws Exception {
    Packet r = p.expect(241, 13);
    assertEquals(ME, MenuItem.readString(r));
    return MenuItem.readBoolean(r);
  }

  /** The peer offers a file, the dialog names it, Accept; then the chunks (each acked) or none. */
  static void offered(Peer p, String name, int size, byte[]... chunks) throws Exception {
    // The offer carries the name, size and recipient. The dialog beginning with the name and " ("
    // is accepted with FIRE, and the reply must be true.
    p.send(238, 13, name, size, ME);
    dialog(name + " (");
    Phone.key(Phone.FIRE);
    assertTrue(reply(p));
    for (byte[] c : chunks) {
      p.send(239, 13, ME, c);
      // Each chunk is acked before the next one goes out.
      p.expect(240, 13);
    }
  }

  static String log(ChatPage page) {
    String s = "";
    try {
      Field f = ChatView.class.getDeclaredField("lines");
      f.setAccessible(true);
      for (Object l : ((Vector) f.get(page.console)).toArray()) s += " " + l;
    } catch (ReflectiveOperationException e) {
      throw new AssertionError(e);
    }
    return s.replaceAll("[\u7530-\u7fff]", "").replaceAll("\\s+", " ");
  }

  static void dialog(String start) throws Exception {
    Phone.waitFor(start, () -> Phone.dialog() != null && Phone.dialog().startsWith(start));
  }

  static byte[] png() throws Exception {
    // A real PNG from the app's resources, so the viewer can decode it.
    return Files.readAllBytes(Paths.get("src/main/resources/ar0.png"));
  }

  @Test
  public void sendAFileFromThePhoneFolderInChunksWithAnAckEach() throws Exception {
    Peer p = new Peer("t6p1", "pw");
    ChatPage page = chat(p);
    byte[] data = write("t6a.txt", 5121);
    fileMenu(Strings.memoryCardLabel());
    pick("c/", Strings.getSelectLabel());
    pick("t6a.txt", Strings.getSelectLabel());
    assertEquals("5121 t6a.txt", offer(p));
    p.send(241, 13, ME, true);
    byte[] first = chunk(p);
    // 5121 bytes are split into a chunk of 5120 and a chunk of 1.
    assertEquals(5120, first.length);
    // 5120 of 5121 bytes is 99 percent in integer arithmetic, and the progress stays there until
    // the ack arrives.
    Phone.waitFor("progress", () -> page.showUploadProgress && page.uploadPercent == 99);
    p.send(240, 13, ME);
    assertArrayEquals(Arrays.copyOf(data, 5120), first);
    assertArrayEquals(new byte[] {data[5120]}, chunk(p));
    // Once the last chunk has gone out, the upload ends and the log ends with the sent line.
    Phone.waitFor("sent line", () -> !page.uploading && log(page).endsWith(Strings.fileSentTo() + "t6p1!"));
  }

  @Test
  public void aReceivedPngOpensInTheViewerWhoseActionsWorkAndASecondOfferIsRefused() throws Exception {
    Peer p = new Peer("t6p2", "pw");
    ChatPage page = chat(p);
    byte[] png = png();
    offered(p, "t6b.png", png.length, png);
    // A finished download shows a dialog with the file name and its size in bytes, and logs the
    // received line.
    dialog(Strings.receivedFile() + ": t6b.png (" + png.length + " bytes)");
    assertTrue(log(page).endsWith(Strings.fileReceivedFrom() + "t6p2!"));
    Phone.key(Phone.SOFT_LEFT);
    Phone.waitFor("viewer", () -> Phone.screen() instanceof ImageViewer);
    ImageViewer v = (ImageViewer) Phone.screen();
    assertArrayEquals(png, v.imageData);
    Phone.key(Canvas.KEY_POUND);
    assertSame("# shows the previous screen", page, Phone.screen());
    // the retry item shows the received file again; Forward shows the next screen, Save asks where, Close closes
    fileMenu(Strings.receivedFile());
    Phone.key(Phone.SOFT_LEFT);
    Phone.waitFor("viewer", () -> Phone.screen() instanceof ImageViewer && Phone.screen() != v);
    ImageViewer w = (ImageViewer) Phone.screen();
    Phone.key(Phone.SOFT_LEFT);
    assertEquals(Strings.saveToTitle(), Phone.dialog());
    Phone.key(Phone.SOFT_RIGHT);
    Phone.key(Phone.FIRE);
    assertFalse(Phone.screen() instanceof ImageViewer);
    // Going back to the second viewer, each right soft key then closes one viewer in turn.
    App.current.setScreen(w);
    Phone.key(Phone.SOFT_RIGHT);
    assertSame(v, Phone.screen());
    Phone.key(Phone.SOFT_RIGHT);
    assertSame(page, Phone.screen());
    // A second offer is declined with the right soft key. The peer gets false and the log ends
    // with my rejection line.
    p.send(238, 13, "t6x.png", 10, ME);
    dialog("t6x.png (");
    Phone.key(Phone.SOFT_RIGHT);
    assertFalse(reply(p));
    assertTrue(log(page).endsWith(ME + Strings.transferRejected()));
  }

  @Test
  public void aReceivedPngIsSavedToTheFolderAndTheRecordStoreAndOpensFromEach() throws Exception {
    Peer p = new Peer("t6p3", "pw");
    chat(p);
    byte[] png = png();
    // The name changes with the time so that a copy saved by an earlier run is not picked up.
    String n = "t6" + System.currentTimeMillis() % 10000 + ".png";
    offered(p, n, png.length, png);
    dialog(Strings.receivedFile());
    Phone.key(Phone.FIRE);
    Phone.key(Phone.SOFT_LEFT);
    // The save continues through Loader's callback, which the test calls here on its own thread.
    Loader.getInstance().callback.run();
    pick("c/", Strings.getOpenLabel());
    // Selecting ".." as the folder while inside "c/" saves into the c folder, which is where the
    // file is looked for next.
    pick("..", Strings.getSelectFolderLabel());
    File saved = new File(C, n);
    Phone.waitFor("saved to the folder", () -> saved.length() == png.length);
    assertArrayEquals(png, Files.readAllBytes(saved.toPath()));
    dialog(Strings.fileFrom());
    Phone.key(Phone.FIRE);
    Phone.key(Phone.FIRE);
    Loader.getInstance().callback.run();
    // The second save stores the bytes under "F_" plus the name, and the length separately, read
    // back with readStoredInt.
    Phone.waitFor("saved to the record store", () -> Arrays.equals(png, App.readRecord("F_" + n)));
    assertEquals(png.length, ChatPage.readStoredInt(n));
    Phone.key(Phone.SOFT_RIGHT);
    fileMenu(Strings.memoryCardLabel());
    pick("c/", Strings.getSelectLabel());
    pick(n, Strings.getOpenLabel());
    Phone.waitFor("opened from the folder", () -> Phone.screen() instanceof ImageViewer
        && Arrays.equals(png, ((ImageViewer) Phone.screen()).imageData));
    Phone.key(Phone.SOFT_RIGHT);
    fileMenu(Strings.savedFilesLabel());
    pick(n, Strings.getOpenLabel());
    Phone.waitFor("opened from the record store", () -> Phone.screen() instanceof ImageViewer
        && Arrays.equals(png, ((ImageViewer) Phone.screen()).imageData));
    Phone.key(Phone.SOFT_RIGHT);
    fileMenu(Strings.savedFilesLabel());
    pick(n, Strings.getSelectLabel());
    // Selecting a saved file offers it to the peer with its stored size.
    assertEquals(png.length + " " + n, offer(p));
  }

  @Test
  public void cancellingASendOrAReceiveEndsBothSidesWithTheMatchingLine() throws Exception {
    Peer p = new Peer("t6p4", "pw");
    ChatPage page = chat(p);
    // 12000 bytes need three chunks (5120, 5120, 1760), so the cancel comes in the middle of the
    // transfer.
    page.beginUpload("t6d.bin", new byte[12000]);
    offer(p);
    p.send(241, 13, ME, true);
    chunk(p);
    // Cancelling my own send replies false and logs my cancel line. Cancelling a receive replies
    // false and logs my rejection. A cancel from the peer logs the peer's cancel line.
    fileMenu(Strings.cancelSendLabel());
    assertFalse(reply(p));
    assertTrue(log(page).endsWith(ME + Strings.transferCancelled()));
    offered(p, "t6e.bin", 12000, new byte[5120]);
    fileMenu(Strings.cancelReceiveLabel());
    assertFalse(reply(p));
    assertTrue(log(page).endsWith(ME + Strings.transferRejected()));
    offered(p, "t6f.bin", 12000, new byte[5120]);
    p.send(242, 13, ME);
    Phone.waitFor("peer cancelled", () -> log(page).endsWith("t6p4" + Strings.transferCancelled()));
  }

  @Test
  public void aCameraSnapshotIsSentAsAPngAndTheDebugWordsPrintTheCameraFields() throws Exception {
    Peer p = new Peer("t6p5", "pw");
    ChatPage page = chat(p);
    fileMenu(Strings.takePhotoLabel());
    CameraCanvas cam = CameraCanvas.getInstance();
    // Waits until the camera player reports STARTED, then takes the snapshot with the OK command.
    Phone.waitFor("preview", () -> cam.startState == Player.STARTED);
    cam.commandAction(new Command(Strings.getOkLabel(), Command.OK, 1), cam);
    // Snapshots are offered under the name "cam", digits and ".png".
    assertTrue(offer(p).matches("\\d+ cam\\d+\\.png"));
    p.send(241, 13, ME, true);
    byte[] snapshot = chunk(p);
    assertNotNull(Image.createImage(snapshot, 0, snapshot.length));
    // Each debug word sent as a chat line makes the page log the value of the matching camera
    // field, followed by the word as my own line; "imgc" logs null.
    String[] words = {"camf", "" + cam.cameraFailed, "resh", "" + cam.snapshotMode, "faild", "" + cam.captureStatus,
        "fontp", "" + cam.captureMode, "reli1", "" + cam.playerState, "reli2", "" + cam.startState, "imgc", "null"};
    for (int i = 0; i < words.length; i += 2) {
      Phone.type(words[i]);
      Phone.key(Phone.FIRE);
      assertTrue(words[i], log(page).endsWith(": " + words[i + 1] + " " + SocialScreen.nickname + ": " + words[i]));
    }
  }
}
