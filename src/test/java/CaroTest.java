/*
 * Plays Caro end to end through the server against a scripted Peer: inviting, accepting, moving,
 * winning, losing on time and declining. Each test starts on a signed-in friends screen. Sign-in
 * happens once per process; before each test the app is reset and any open game is closed. Packets
 * are identified by a pair of numbers and read field by field with the MenuItem readers, in the
 * order the sender wrote them.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

public class CaroTest {
  static final String ME = "t7me";

  @Before
  public void signedIn() throws Exception {
    Phone.start();
    App.current.reset();
    // Closes a game left open by an earlier test so that it cannot take the screen.
    App.current.closeScreen(CaroGameScreen.current);
    if (App.current.socialScreen == null) {
      new Peer(ME, "pw1234").close();
    Phone.signIn(ME, "pw1234");
      Phone.waitFor("friends", () -> Phone.screen() instanceof SocialScreen && Phone.dialog() == null);
    }
    App.current.setScreen(App.current.socialScreen);
  }

  /** Picks the first item of the open menu whose label starts with that text. */

  /** Friends screen: left menu, the game lobby, its menu, then the player picked from the server's list. */
  static void invite(Peer p) throws Exception {
    Phone.key(Phone.SOFT_LEFT);
    Phone.choose("Gomoku Game");
    Phone.waitFor("lobby", () -> Phone.screen() instanceof GameMenuScreen);
    Phone.key(Phone.SOFT_LEFT);
    Phone.choose(Strings.optionLabel());
    Phone.waitFor("players", () -> !App.current.menus.isEmpty());
    // The label prefix of the peer's id followed by " (" picks this peer's entry in the server's
    // player list.
    Phone.choose(p.id + " (");
    // The packet that reaches the invited peer names the inviter first.
    assertEquals(ME, MenuItem.readString(p.expect(1105, 25)));
  }

  static void tap(int col, int row) throws Exception {
    // Cells are 12 pixels apart, starting 56 pixels into the content area. Cell (3,3) is therefore
    // tapped at contentX + 92, contentY + 92.
    int x = BaseScreen.contentX + 56 + col * 12, y = BaseScreen.contentY + 56 + row * 12;
    App.canvas.pointerPressed(x, y);
    App.canvas.pointerReleased(x, y);
    Phone.frames(2);
  }

  @Test
  public void inviteAcceptPlayAndWinAcross() throws Exception {
    Peer bob = new Peer("t7bob1", "pw");
    invite(bob);
    bob.send(1100, 25, ME, true);
    Phone.waitFor("my turn", () -> Phone.screen() instanceof CaroGameScreen && ME.equals(((CaroGameScreen) Phone.screen()).turnOwner));
    CaroGameScreen game = (CaroGameScreen) Phone.screen();
    assertEquals(1, game.playerMark);
    // The first tap on a cell only moves the cursor there. Tapping the cursor's cell again places
    // the stone, so (3,3) is tapped twice.
    tap(0, 0);
    assertEquals("the corner is chosen", 0, Phone.intField(game, "cursorCol") + Phone.intField(game, "cursorRow"));
    tap(3, 3);
    tap(3, 3);
    // In each round the peer receives my last column (3, then 4, 5 and 6) and answers on row 4.
    // FIRE on the unmoved cursor is then refused, and RIGHT plus FIRE places the next stone. The
    // rounds end with stones on columns 3 to 7 of row 3.
    for (int col = 4; col <= 7; col++) {
      Packet move = bob.expect(1098, 25);
      assertEquals(ME, MenuItem.readString(move));
      assertEquals(col - 1, MenuItem.readInt(move));
      bob.send(1098, 25, ME, col - 1, 4);
      Phone.waitFor("my turn", () -> ME.equals(game.turnOwner));
      Phone.key(Phone.FIRE);
      assertEquals("a stone on my last one is refused", ME, game.turnOwner);
      Phone.key(Phone.RIGHT);
      Phone.key(Phone.FIRE);
    }
    // After the fifth stone, the peer receives one more packet naming me before the result shows
    // on my side.
    assertEquals(ME, MenuItem.readString(bob.expect(1113, 25)));
    Phone.waitFor("result", () -> ME.equals(game.winner));
    assertArrayEquals(new int[] {3, 3, 1, 0}, CaroRulesTest.line(game));
    // '#' returns to the friends screen but leaves the finished game open.
    Phone.key('#');
    assertSame(App.current.socialScreen, Phone.screen());
    App.current.selectScreen(game);
    assertSame("home keeps the game open", game, Phone.screen());
  }

  @Test
  public void acceptedGameLostWhenMyTimerRunsOut() throws Exception {
    Peer alice = new Peer("t7alice2", "pw");
    // Here the peer invites. The left soft key on the dialog accepts, and the accepting side plays
    // mark 2.
    alice.send(1105, 25, ME);
    Phone.waitFor("invitation", () -> Phone.dialog() != null);
    Phone.key(Phone.SOFT_LEFT);
    Phone.waitFor("board", () -> Phone.screen() instanceof CaroGameScreen && ((CaroGameScreen) Phone.screen()).players != null);
    CaroGameScreen game = (CaroGameScreen) Phone.screen();
    assertEquals(2, game.playerMark);
    assertNull(Phone.dialog());
    // While it is not my turn, FIRE opens the command bar instead of placing a stone. Text typed
    // there goes to the peer as a line naming me, and then the bar closes.
    Phone.key(Phone.FIRE);
    assertTrue("not my turn: the command bar", game.commandBarShown);
    Phone.type("hi");
    Phone.key(Phone.SOFT_LEFT);
    Packet line = alice.expect(1107, 25);
    assertEquals(ME, MenuItem.readString(line));
    assertEquals("hi", MenuItem.readString(line));
    assertFalse(game.commandBarShown);
    // Paints once and then zeroes noticeTimer, so a positive value later can only come from the
    // packets sent next.
    game.paint(Image.createImage(240, 320).getGraphics());
    game.noticeTimer = 0;
    alice.send(1098, 25, ME, 5, 5);
    alice.send(1107, 25, ME, "your turn");
    Phone.waitFor("move and line", () -> game.noticeTimer > 0 && ME.equals(game.turnOwner));
    game.turnDeadline = System.currentTimeMillis() - 1;
    assertEquals(ME, MenuItem.readString(alice.expect(1101, 25)));
    Phone.waitFor("result", () -> "t7alice2".equals(game.winner));
    Phone.key(Phone.SOFT_RIGHT);
    App.current.selectScreen(game);
    assertNotSame("Close shuts the game", game, Phone.screen());
  }

  @Test
  public void declinedInvitationsBothWays() throws Exception {
    Peer bob = new Peer("t7bob3", "pw");
    invite(bob);
    bob.send(1100, 25, ME, false);
    // A refusal shows as a dialog reading the peer id, ": " and the No label.
    Phone.waitFor("told", () -> ("t7bob3: " + Strings.noLabel()).equals(Phone.dialog()));
    bob.send(1105, 25, ME);
    Phone.waitFor("invitation", () -> Phone.dialog().startsWith("t7bob3: caro"));
    // Declining with the right soft key sends the peer a false reply and returns to the friends
    // screen with no dialog left.
    Phone.key(Phone.SOFT_RIGHT);
    Packet reply = bob.expect(1100, 25);
    assertEquals(ME, MenuItem.readString(reply));
    assertFalse(MenuItem.readBoolean(reply));
    assertNull(Phone.dialog());
    assertSame(App.current.socialScreen, Phone.screen());
  }
}
