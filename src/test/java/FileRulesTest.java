/*
 * Covers edge cases of file transfer and viewing: name truncation, the 5120-byte chunk boundary,
 * commands on an empty folder list, image dragging, and the size above which sending asks first.
 * The transfer tests reuse FilesTest's sign-in and its helpers, which read offers, chunks and
 * replies from a Peer.
 */
import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import javax.imageio.ImageIO;
import javax.microedition.lcdui.Command;
import org.junit.Test;

public class FileRulesTest {
  @Test
  public void truncateNameKeepsTheLastTenOrTheFirstSixAndLastFourAndReplacesBadCharacters() {
    // With 1, an 11-character name keeps its last 10 characters. With 2, it keeps the first 6 plus
    // the last 4. A 10-character name is kept whole.
    assertEquals("2345678901", ChatPage.truncateName("12345678901", 1));
    assertEquals("abcdefhijk", ChatPage.truncateName("abcdefghijk", 2));
    assertEquals("1234567890", ChatPage.truncateName("1234567890", 2));
    // The characters : * ? \ / < > | and " become '_', and an existing '_' stays.
    assertEquals("a_b_c_.txt", ChatPage.truncateName("a:b*c?.txt", 1));
    assertEquals("x_y_z_____", ChatPage.truncateName("x\\y/z_<>|\"", 0));
  }

  @Test
  public void oneChunkOfExactly5120BytesEndsTheSendAndOneByteMoreNeedsASecondChunk() throws Exception {
    FilesTest.signIn();
    Peer p = new Peer("t6r1", "pw");
    ChatPage page = FilesTest.chat(p);
    // One full chunk: after the accept, the single 5120-byte chunk finishes the send with no ack
    // from the peer.
    page.beginUpload("t6r.bin", new byte[5120]);
    assertEquals("5120 t6r.bin", FilesTest.offer(p));
    p.send(241, 13, FilesTest.ME, true);
    assertEquals(5120, FilesTest.chunk(p).length);
    Phone.waitFor("sent without an ack", () -> !page.uploading);
    // A 5121-byte offer followed by one 5120-byte chunk leaves the download open at 5120 bytes;
    // the one-byte chunk completes it.
    FilesTest.offered(p, "t6s.bin", 5121, new byte[5120]);
    assertTrue(page.downloading);
    assertEquals(5120, page.receivedBytes);
    p.send(239, 13, FilesTest.ME, new byte[1]);
    Phone.waitFor("received", () -> !page.downloading && page.receivedBytes == 5121);
    // After the download has finished, a further chunk passed to the handler must be ignored
    // without throwing.
    new ProtocolHandler(App.current.socialScreen).onFileChunk(new byte[1]); // a late chunk is dropped
  }

  @Test
  public void selectAndMenuOnAFolderListNotFilledYetDoNothing() throws Exception {
    Phone.start();
    FileBrowser b = FileBrowser.getInstance();
    Phone.waitFor("browser free", () -> !FileBrowser.busy);
    b.show("t6", 0, 0);
    Phone.waitFor("roots", () -> b.size() > 0);
    Phone.frames(10);
    // The list is emptied after the roots have shown, so select, open and cancel run on an empty
    // list and must not throw.
    b.deleteAll();
    for (String label : new String[] {Strings.getSelectLabel(), Strings.getOpenLabel(), Strings.getCancelLabel()})
      b.commandAction(new Command(label, Command.OK, 1), b);
  }

  @Test
  public void aDragFromANewSpotMovesTheImageByTheDragOnly() throws Exception {
    Phone.start();
    ByteArrayOutputStream png = new ByteArrayOutputStream();
    ImageIO.write(new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB), "png", png);
    ChatPage.showImage("t6big.png", png.toByteArray(), "t6");
    Phone.waitFor("viewer", () -> Phone.screen() instanceof ImageViewer);
    ImageViewer v = (ImageViewer) Phone.screen();
    // Pressing at (150,150) and dragging to (130,140) must leave posX at 20 and posY at 10, the
    // size of this drag alone.
    App.canvas.pointerPressed(150, 150);
    App.canvas.pointerDragged(130, 140);
    App.canvas.pointerReleased(130, 140);
    Phone.frames(2);
    assertEquals(20, Phone.intField(v, "posX"));
    assertEquals(10, Phone.intField(v, "posY"));
    App.current.closeScreen(v);
  }

  @Test
  public void onlyAFileOver30000BytesAsksBeforeItIsOffered() throws Exception {
    FilesTest.signIn();
    Peer p = new Peer("t6r2", "pw");
    ChatPage page = FilesTest.chat(p);
    // The 30000-byte file is offered straight away. The 30001-byte file first shows a dialog with
    // 30 and the kilobyte suffix, which FIRE confirms.
    FilesTest.write("t6t.bin", 30000);
    FilesTest.write("t6u.bin", 30001);
    for (String name : new String[] {"t6t.bin", "t6u.bin"}) {
      FilesTest.fileMenu(Strings.memoryCardLabel());
      FilesTest.pick("c/", Strings.getSelectLabel());
      FilesTest.pick(name, Strings.getSelectLabel());
      if (name.equals("t6u.bin")) {
        FilesTest.dialog(name);
        assertEquals(name + Texts.fileSizeText() + 30 + Texts.kilobyteSuffix(), Phone.dialog());
        Phone.key(Phone.FIRE);
      }
      assertEquals((name.equals("t6t.bin") ? 30000 : 30001) + " " + name, FilesTest.offer(p));
      assertNull(Phone.dialog());
      // Refusing each offer ends the upload, so the next pick starts with no transfer running.
      p.send(241, 13, FilesTest.ME, false);
      Phone.waitFor("refused", () -> !page.uploading);
    }
  }
}
