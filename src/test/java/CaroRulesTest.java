/*
 * Checks CaroGameScreen's five-in-a-row rules by placing marks and reading the winning line the
 * screen records. It also checks the screen's paged player menu. Moves go through applyMove with
 * mark 1. The line is read by name from four int fields, and a board without a win reports -1 in
 * each. The menu test drives the emulated phone with key presses and menu choices.
 */
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

public class CaroRulesTest {
  /**
   * What line() returns for a board with no win.
   */
  static final int[] NONE = {-1, -1, -1, -1};

  @BeforeClass
  public static void phone() throws Exception {
    Phone.start();
  }

  /** The winning line a board draws: start column, start row, dx, dy. */
  static int[] line(CaroGameScreen g) throws Exception {
    String[] names = {"winStartCol", "winStartRow", "winDx", "winDy"};
    int[] v = new int[4];
    // The order of names here is the order of the array that the tests compare against.
    for (int i = 0; i < 4; i++) v[i] = Phone.intField(g, names[i]);
    return v;
  }

  /** A fresh board that gets mark 1 on each (col, row) in turn as moves; the line it then draws. */
  static int[] play(int... cells) throws Exception {
    CaroGameScreen g = new CaroGameScreen("x");
    // Cells come as flat (col, row) pairs, so an odd count reads past the end. For example,
    // play(0,7, 1,7, 3,7, 4,7, 2,7) fills columns 0 to 4 on row 7 and closes the gap at column 2
    // last.
    for (int i = 0; i < cells.length; i += 2) g.applyMove(cells[i], cells[i + 1], 1);
    return line(g);
  }

  static String menu() {
    StringBuilder b = new StringBuilder();
    // Joins the labels of the topmost menu, the last one in App.current.menus, with single spaces.
    for (Object item : ((Extras) App.current.menus.lastElement()).items) b.append(((MenuItem) item).label).append(' ');
    return b.toString().trim();
  }

  @Test
  public void fiveInAllFourDirectionsAtTheEdges() throws Exception {
    // The reported start and direction do not depend on which cell closed the line. The row at the
    // left edge is reported from (0,7) with dx 1. The diagonal from (15,15) to (19,19) is reported
    // from (19,19) with dx and dy both -1.
    assertArrayEquals(new int[] {0, 7, 1, 0}, play(0, 7, 1, 7, 3, 7, 4, 7, 2, 7));
    assertArrayEquals(new int[] {19, 15, 0, 1}, play(19, 19, 19, 18, 19, 17, 19, 16, 19, 15));
    assertArrayEquals(new int[] {19, 19, -1, -1}, play(15, 15, 16, 16, 18, 18, 19, 19, 17, 17));
    assertArrayEquals(new int[] {4, 15, -1, 1}, play(0, 19, 1, 18, 3, 16, 4, 15, 2, 17));
  }

  @Test
  public void sixInARowWinsFourOrABrokenFiveDoNot() throws Exception {
    // Six in a row counts as a win and is reported from its left end (5,3). Four in a row, a
    // gapped five and a diagonal broken by an off-line mark all report no line.
    assertArrayEquals(new int[] {5, 3, 1, 0}, play(5, 3, 6, 3, 7, 3, 8, 3, 10, 3, 9, 3));
    assertArrayEquals(NONE, play(16, 0, 17, 0, 18, 0, 19, 0));
    assertArrayEquals(NONE, play(0, 0, 1, 1, 2, 2, 4, 4, 5, 5, 3, 2));
    assertArrayEquals(NONE, play(19, 0, 18, 1, 17, 2, 16, 3, 14, 5));
  }

  @Test
  public void playerMenuPagesByFourAndSelectOpensTheCommandBar() throws Exception {
    CaroGameScreen g = new CaroGameScreen("x");
    g.players = new String[] {"p0", "p1", "p2", "p3", "p4", "p5", "p6", "p7", "p8"};
    App.current.addScreen(g);
    // With nine players the menu pages by four, with next and previous items: "p0 to p3, next",
    // then "previous, p4 to p7, next", then "previous, p8".
    Phone.key(Phone.SOFT_LEFT);
    String next = Strings.nextText(), prev = Strings.prevText();
    assertEquals("p0 p1 p2 p3 " + next, menu());
    Phone.choose(next);
    assertEquals(prev + " p4 p5 p6 p7 " + next, menu());
    Phone.choose(next);
    assertEquals(prev + " p8", menu());
    Phone.choose(prev);
    Phone.choose("p5");
    assertEquals(Strings.selectText() + " " + Strings.saveText(), menu());
    Phone.choose(Strings.selectText());
    assertTrue(App.current.menus.isEmpty());
    assertTrue("the command bar", g.commandBarShown);
    Phone.key(Phone.SOFT_LEFT);
    assertFalse(g.commandBarShown);
    // After the command bar closes, '*' leaves the game. Selecting the game afterwards does not
    // bring it back, which shows it was closed.
    Phone.key('*');
    App.current.selectScreen(g);
    assertNotSame("back closes the game", g, Phone.screen());
  }
}
