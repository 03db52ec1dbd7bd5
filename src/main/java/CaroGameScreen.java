/*
 * Shows a 20 by 20 five-in-a-row board that the local user plays against an opponent over the
 * network, with a scrollable view, a cursor, both player names with a turn countdown, and a status
 * line. Keys and taps move the cursor and call placeStone, which writes the local mark, checks for
 * five in a row with checkWin and sends either the move or the win in a packet. applyMove and
 * loadBoard bring board data in from outside this screen. handleInput runs once per tick: it
 * advances the turn timer, counts down the notice and hint timers, and eases posX/posY toward
 * targetX/targetY, the scroll that paint draws. The static current field holds the last
 * constructed screen, and buildMenuItems turns the player list into menu buttons four at a time.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class CaroGameScreen
    extends BaseScreen {
  /**
   * Cursor cell, column then row; both are kept within 0..19.
   */
  private int cursorCol, cursorRow;
  /**
   * offsetX/offsetY centre the board area when the content area is larger than it, posX/posY are
   * the scroll paint uses, targetX/targetY are the scroll being eased toward, and
   * fractionX/fractionY carry the sub-pixel remainder in sixteenths of a pixel between ticks.
   */
  private int offsetX, offsetY, targetX, targetY, velocityX, velocityY, fractionX, fractionY, posX, posY;
  /**
   * Largest scroll that still shows the whole 340-pixel board area; it is negative when the
   * content area is larger.
   */
  private int maxScrollX, maxScrollY;
  /**
   * Indexed [column][row]; 0 is empty, and 1 or 2 selects markImages[0] or markImages[1].
   */
  private byte[][] board;
  public String opponentName;
  public String[] players;
  /**
   * Id of the player whose turn it is; placeStone sets it to the empty string after a local move,
   * which blocks further local moves until it is set again.
   */
  String turnOwner;
  public int playerMark;
  /**
   * Cell of the last move from applyMove, highlighted by paint; -1 in lastCol means no highlight.
   */
  private int lastCol = -1, lastRow;
  /**
   * Time in milliseconds when the current turn runs out, or 0 when no turn timer is running.
   */
  public long turnDeadline;
  private long currentTime;
  /**
   * null while the game runs; the empty string shows the game-over text, and any other value is
   * shown with the wins suffix.
   */
  public String winner;
  private String notice;
  /**
   * Both timers count down once per handleInput call, and the notice is shown while noticeTimer is
   * above zero.
   */
  public int noticeTimer;
  int hintTimer;
  /**
   * Index in players of the first name on the current menu page.
   */
  int listOffset = 0;
  public boolean commandBarAllowed;
  private static Image[] markImages;

  static {
    // Loads the two mark images once for the class; if loading fails, the image not yet loaded
    // stays null.
    markImages = new Image[2];
    try {
      markImages[0] = Image.createImage("/cr0.png");
      markImages[1] = Image.createImage("/cr1.png");
    } catch (Exception e) {
    }
  }

  TextInputField commandBar;
  Vector menuItems;
  public boolean commandBarShown;
  /**
   * Start cell and step of the winning line set by checkWin; paint draws from the start cell four
   * steps along, and -1 in winStartCol means there is no line.
   */
  private int winStartCol = -1, winStartRow = -1, winDx = -1, winDy = -1;
  String selectedName;
  private int dragStartX, dragStartY;

  static CaroGameScreen current;

  public CaroGameScreen(String name) {
    current = this;
    // The cursor starts at cell (10, 10), near the centre of the board.
    this.cursorCol = 10;
    this.cursorRow = 10;
    this.lastCol = -1;
    this.listOffset = 0;
    this.winStartCol = -1;
    this.winStartRow = -1;
    this.winDx = -1;
    this.winDy = -1;
    this.focusable = true;
    this.menuItems = new Vector();
    this.fixedLayout = true;
    this.title = new StringBuffer("Caro Game ").append(name).toString();

    // 340 is the 240-pixel board plus a 50-pixel margin on each side. Example: a content width of
    // 240 gives maxScrollX 100 and offsetX (-100) >> 1 = -50, which is clamped to 0; a width of
    // 400 gives maxScrollX -60 and offsetX 30, which centres the board area.
    this.maxScrollX = 340 - BaseScreen.contentWidth;
    this.maxScrollY = 340 - BaseScreen.contentHeight;
    this.offsetX = -this.maxScrollX >> 1;
    this.offsetY = -this.maxScrollY >> 1;
    if (this.offsetX < 0) {
      this.offsetX = 0;
    }
    if (this.offsetY < 0) {
      this.offsetY = 0;
    }

    this.board = new byte[20][20];
    this.commandBar = new TextInputField();
    this.commandBar.showButtons = true;
    // Places the command bar just above the soft key bar, one font line plus padding tall.
    this.commandBar.setBounds(0, BaseScreen.contentHeight - App.barHeight - App.fontHeight - 7,
        BaseScreen.contentWidth - 1, App.fontHeight + 6);
    this.commandBar.leftCommand = new MenuItem(Strings.okText(), new LeftCommandAction(this));
    this.commandBar.centerCommand = new MenuItem(Strings.selectText(), new RightCommandAction(this));
    leftKey = new MenuItem(Strings.menuText(), new MenuCommandAction(this));
    commandBarAllowed = true;
  }

  /**
   * Navigation buttons have no main action; the page step is held in altAction.
   */
  private MenuItem createNavButton(boolean next) {
    MenuItem item = new MenuItem(next ? Strings.nextText() : Strings.prevText(), null);
    item.altAction = new NavigationListener(this, next);
    return item;
  }

  /**
   * Adds and focuses the text field; while commandBarShown is true, handleInput passes all input
   * to the base class.
   */
  private void showCommandBar() {
    addItem(this.commandBar);
    selectItem(this.commandBar);
    this.commandBarShown = true;
  }

  public final void setNotice(String message) {
    this.notice = message;
    // The notice stays up for 200 handleInput ticks.
    this.noticeTimer = 200;
  }

  public final void paintBackground(Graphics g) {
    g.setColor(16776671);
    g.fillRect(BaseScreen.contentX, BaseScreen.contentY,
        BaseScreen.contentWidth, BaseScreen.contentHeight);
  }

  public final void pointerPressed(int x, int y) {
    super.pointerPressed(x, y);
    this.dragStartX = this.lastPointerX = x;
    this.dragStartY = this.lastPointerY = y;
  }

  public final void pointerReleased(int x, int y) {
    super.pointerReleased(x, y);
    // A drag moves the view against the finger, and pos is set straight to target, so a release
    // does not ease.
    this.targetY -= y - this.lastPointerY;
    this.posY = this.targetY;
    this.targetX -= x - this.lastPointerX;
    this.posX = this.targetX;
    // A release within 2 pixels of the press on both axes counts as a tap. Tapping the cell
    // already under the cursor places a stone, and any other in-range cell only moves the cursor.
    // Example: x = 110 with no scroll and no offset gives column (110 - 50) / 12 = 5.
    if (ContactPanel.abs(this.dragStartX - x) < 3 && ContactPanel.abs(this.dragStartY - y) < 3) {
      int col = (x + this.posX - this.offsetX - 50) / 12;
      int row = (y + this.posY - this.offsetY - 50) / 12;
      if (col == this.cursorCol && row == this.cursorRow) {
        placeStone();
      }
      if (col >= 0 && col < 20) {
        this.cursorCol = col;
      }
      if (row >= 0 && row < 20) {
        this.cursorRow = row;
      }
    }
  }

  public final void pointerDragged(int x, int y) {
    // Moves of at most 1 pixel on both axes are ignored, so lastPointerX/Y only advance on a real
    // drag.
    if (ContactPanel.abs(x - this.lastPointerX) > 1 ||
        ContactPanel.abs(y - this.lastPointerY) > 1) {
      this.targetY -= y - this.lastPointerY;
      this.posY = this.targetY;
      this.targetX -= x - this.lastPointerX;
      this.posX = this.targetX;
      this.lastPointerX = x;
      this.lastPointerY = y;
    }
  }

  public final void paint(Graphics g) {
    paintBackground(g);
    // The translations stack: into the content area, back by the scroll, then forward by the
    // 50-pixel margin and the centring offset, so cell (c, r) starts at c*12, r*12.
    g.translate(BaseScreen.contentX, BaseScreen.contentY);
    g.setClip(0, 0, BaseScreen.contentWidth, BaseScreen.contentHeight);
    g.translate(-this.posX, -this.posY);
    g.translate(50, 50);
    g.translate(this.offsetX, this.offsetY);
    g.setColor(16777215);
    g.fillRect(-2, -2, 244, 244);
    g.setColor(12573412);
    g.drawRect(-2, -2, 244, 244);
    // 81 horizontal rules are drawn every 3 pixels. Each fourth rule, at a multiple of 12, uses
    // the grid colour, which gives ruled paper with 21 board lines.
    for (int i = 0; i < 81; i++) {
      g.setColor(i % 4 == 0 ? 10995668 : 15661308);
      g.fillRect(0, i * 3, 240, 1);
    }
    g.setColor(10995668);
    // 21 vertical lines at 12-pixel spacing bound the 20 columns.
    for (int i = 0; i < 21; i++) {
      g.fillRect(i * 12, 0, 1, 240);
    }
    if (this.lastCol != -1) {
      g.setColor(16766082);
      // Fills the inside of the last move's cell, between its grid lines.
      g.fillRect(this.lastCol * 12 + 1, this.lastRow * 12 + 1, 11, 11);
    }
    if (this.winStartCol != -1) {
      g.setColor(12723746);
      // winDx << 2 is four steps, so the line runs from the centre of the start cell to the centre
      // of the fifth cell.
      g.drawLine(this.winStartCol * 12 + 6, this.winStartRow * 12 + 6,
          (this.winStartCol + (this.winDx << 2)) * 12 + 6,
          (this.winStartRow + (this.winDy << 2)) * 12 + 6);
    }
    for (int x = 0; x < 20; x++) {
      for (int y = 0; y < 20; y++) {
        if (this.board[x][y] > 0) {
          g.drawImage(markImages[this.board[x][y] - 1], x * 12 + 6, y * 12 + 6,
              Graphics.HCENTER | Graphics.VCENTER);
        }
      }
      g.setColor(12573412);
      // Column labels are letters starting at a and row labels are numbers starting at 1; both
      // share the column loop because each axis has 20 entries.
      TextUtil.drawAlignedString(g, new StringBuffer(String.valueOf((char)
              (97 + x))).toString(),
          x * 12 + 4, -2 - App.fontHeight, 0);
      TextUtil.drawAlignedString(g, new StringBuffer(String.valueOf(x + 1))
          .toString(),
          -2, x * 12 - 2, 2);
    }
    if (this.turnOwner != null) {
      // The cursor frame uses one colour on the local user's turn and another otherwise, and it is
      // not drawn while turnOwner is null.
      g.setColor(this.turnOwner.equals(SocialScreen.userId) ? 16711680 : 43520);
      g.drawRect(this.cursorCol * 12, this.cursorRow * 12, 12, 12);
    }
    // Undoes every translation so the soft keys, overlay and names draw in screen coordinates.
    g.translate(-g.getTranslateX(), -g.getTranslateY());
    paintSoftKeys(g);
    paintOverlay(g);
    if (this.players != null && this.players.length >= 2) {
      g.drawImage(markImages[0], BaseScreen.contentX + 10,
          BaseScreen.contentY + 3 + (App.fontHeight >> 1), Graphics.HCENTER | Graphics.VCENTER);
      g.drawImage(markImages[1], BaseScreen.contentX
          + BaseScreen.contentWidth - 10, BaseScreen.contentY + 3
          + (App.fontHeight >> 1), Graphics.HCENTER | Graphics.VCENTER);
      String leftName = this.players[0];
      g.setColor(0);
      if (this.players[0].equals(this.turnOwner)) {
        if (this.turnDeadline != 0L) {
          // currentTime is before the deadline while time remains, so the value is negative and
          // its negation gives the seconds left. Example: 7500 ms left gives -7, which shows as
          // (7) name.
          long remaining = (this.currentTime - this.turnDeadline) / 1000L;
          leftName = new StringBuffer("(").append(-remaining).append(") ")
              .append(leftName).toString();
        }
        g.setColor(12723746);
      }
      // Each name is cut to just under half the content width so the two names fit side by side.
      TextUtil.drawAlignedString(g, TextUtil.truncateText(leftName, (BaseScreen.contentWidth
          >> 1) - 10),
          BaseScreen.contentX + 18, BaseScreen.contentY + 3, 0);
      String rightName = this.players[1];
      g.setColor(0);
      if (this.players[1].equals(this.turnOwner)) {
        if (this.turnDeadline != 0L) {
          long remaining = (this.currentTime - this.turnDeadline) / 1000L;
          rightName = new StringBuffer("(").append(-remaining).append(") ")
              .append(rightName).toString();
        }
        g.setColor(2237122);
      }
      TextUtil.drawAlignedString(g, TextUtil.truncateText(rightName, (BaseScreen.contentWidth
          >> 1) - 10),
          BaseScreen.contentX + BaseScreen.contentWidth - 18, BaseScreen.contentY + 3, 2);
    }
    // The status line shows the winner text first, then a live notice, then the count of players
    // beyond the first two.
    String message = "";
    if (this.winner != null) {
      if (this.winner.equals("")) {
        message = Strings.gameOverText();
      } else {
        message = new StringBuffer(String.valueOf(this.winner)).append(
            Strings.winsSuffix()).toString();
      }
    } else if (this.noticeTimer > 0) {
      message = this.notice;
    } else if (this.players != null && this.players.length > 2) {
      message = new StringBuffer(String.valueOf(this.players.length - 2)).append(
          Strings.moreItemsSuffix()).toString();
    }
    g.setColor(0);
    TextUtil.drawAlignedString(g, message, 4, BaseScreen.contentY
        + BaseScreen.contentHeight - 2 - App.barHeight - App.fontHeight, 0);
    paintItems(g);
  }

  public final boolean handleInput(boolean[] pressed, boolean[] held,
                                   int[] typed) {
    // The turn timer advances on every tick, even while the command bar has focus.
    updateTimer();
    if (this.noticeTimer > 0) {
      this.noticeTimer--;
    }
    if (this.hintTimer > 0) {
      this.hintTimer--;
    }
    if (this.commandBarShown) {
      super.handleInput(pressed, held, typed);
      return false;
    }
    // Indices 10 and 11 leave the screen back or home, and 18 and 17 run the right and left soft
    // key actions.
    if (pressed[10]) {
      MainCanvas.clearState();
      App.getNavigator().goBack();
      return false;
    }
    if (pressed[11]) {
      MainCanvas.clearState();
      App.getNavigator().goHome();
      return false;
    }
    if (pressed[18]) {
      MainCanvas.clearState();
      this.rightKey.action.run();
    } else if (pressed[17]) {
      MainCanvas.clearState();
      this.leftKey.action.run();
    }
    // ease the view towards the target scroll position
    if (this.posX != this.targetX || this.posY != this.targetY) {
      // The velocity is four times the gap, counted in sixteenths, so each tick covers about a
      // quarter of the gap while fraction keeps the low four bits. Example: a gap of 40 gives 160
      // and moves 10 pixels; a gap of 30 gives 120, moves 7 and carries 8. The arithmetic shift
      // and the mask also hold for negative gaps.
      this.velocityX = this.targetX - this.posX << 2;
      this.velocityY = this.targetY - this.posY << 2;
      this.fractionX += this.velocityX;
      this.posX += this.fractionX >> 4;
      this.fractionX &= 15;
      this.fractionY += this.velocityY;
      this.posY += this.fractionY >> 4;
      this.fractionY &= 15;
      // Clamped to 0..maxScroll; with a negative maxScroll, both checks end at 0.
      if (this.posX > this.maxScrollX) {
        this.posX = this.maxScrollX;
      }
      if (this.posX < 0) {
        this.posX = 0;
      }
      if (this.posY > this.maxScrollY) {
        this.posY = this.maxScrollY;
      }
      if (this.posY < 0) {
        this.posY = 0;
      }
    }
    boolean cursorMoved = false;
    if (pressed[12]) {
      MainCanvas.clearState();
      // Rows wrap around at both edges, while columns stop at the edges and return true instead of
      // moving.
      this.cursorRow--;
      if (this.cursorRow < 0) {
        this.cursorRow = 19;
      }
      cursorMoved = true;
    } else if (pressed[13]) {
      MainCanvas.clearState();
      this.cursorRow++;
      if (this.cursorRow > 19) {
        this.cursorRow = 0;
      }
      cursorMoved = true;
    } else if (pressed[14]) {
      MainCanvas.clearState();
      this.cursorCol--;
      if (this.cursorCol < 0) {
        this.cursorCol = 0;
        return true;
      }
      cursorMoved = true;
    } else if (pressed[15]) {
      MainCanvas.clearState();
      this.cursorCol++;
      if (this.cursorCol > 19) {
        this.cursorCol = 19;
        return true;
      }
      cursorMoved = true;
    } else if (pressed[16]) {
      placeStone();
    }
    if (cursorMoved) {
      // Aims the scroll so the cursor cell sits near the middle of the screen; the easing above
      // then follows it.
      this.targetX = this.cursorCol * 12 - (BaseScreen.contentWidth >> 1);
      this.targetY = this.cursorRow * 12 - (BaseScreen.contentHeight >> 1);
    }
    return false;
  }

  public final void updateTimer() {
    if (this.turnDeadline != 0L) {
      this.currentTime = System.currentTimeMillis();
      if (this.currentTime > this.turnDeadline) {
        // The deadline is cleared first so the timeout fires only once, and only the player whose
        // turn ran out sends packet 1101 with the opponent's name.
        this.turnDeadline = 0L;
        if (SocialScreen.userId.equals(this.turnOwner)) {
          Packet packet = new Packet(1101, 25);
          MenuItem.writeString(this.opponentName, packet);
          NetworkManager.send(packet);
        }
      }
    }
  }

  private void placeStone() {
    MainCanvas.clearState();
    // Only the player named in turnOwner can place a stone, and an occupied cell is ignored.
    if (SocialScreen.userId.equals(this.turnOwner)) {
      if (this.board[this.cursorCol][this.cursorRow] != 0) {
        return;
      }
      this.board[this.cursorCol][this.cursorRow] = (byte) this.playerMark;
      this.turnOwner = "";
      // A winning move sends packet 1113 with the cell and the winning line; any other move sends
      // packet 1098 with just the cell.
      if (checkWin(this.cursorCol, this.cursorRow)) {
        Packet packet = new Packet(1113, 25);
        MenuItem.writeString(this.opponentName, packet);
        MenuItem.writeInt(this.cursorCol, packet);
        MenuItem.writeInt(this.cursorRow, packet);
        MenuItem.writeInt(this.winStartCol, packet);
        MenuItem.writeInt(this.winStartRow, packet);
        MenuItem.writeInt(this.winDx, packet);
        MenuItem.writeInt(this.winDy, packet);
        NetworkManager.send(packet);
        return;
      }
      Packet packet = new Packet(1098, 25);
      MenuItem.writeString(this.opponentName, packet);
      MenuItem.writeInt(this.cursorCol, packet);
      MenuItem.writeInt(this.cursorRow, packet);
      NetworkManager.send(packet);
      return;
    }
    // Out of turn, the command bar opens if it is allowed and there is no winner yet; when it is
    // not allowed, a not-your-turn notice is shown.
    if (this.commandBarAllowed) {
      if (this.winner == null) {
        showCommandBar();
      }
    } else {
      setNotice(Strings.notYourTurnText());
    }
  }

  // Looks for five equal marks in a row through (x, y) and remembers the winning line.
  private boolean checkWin(int x, int y) {
    byte mark = this.board[x][y];
    int left = x, right = x;
    // Each pair of scans starts on (x, y) itself and stops one cell past the run, so a difference
    // of 6 means 5 equal marks. Example: marks in columns 3..7 with a move in column 5 stop at 2
    // and 8, 8 - 2 = 6, and the start column is 3.
    while (left >= 0 && this.board[left][y] == mark) {
      left--;
    }
    while (right <= 19 && this.board[right][y] == mark) {
      right++;
    }
    if (right - left >= 6) {
      this.winStartCol = left + 1;
      this.winStartRow = y;
      this.winDx = 1;
      this.winDy = 0;
      return true;
    }
    int up = y, down = y;
    while (up >= 0 && this.board[x][up] == mark) {
      up--;
    }
    while (down <= 19 && this.board[x][down] == mark) {
      down++;
    }
    if (down - up >= 6) {
      this.winStartCol = x;
      this.winStartRow = up + 1;
      this.winDx = 0;
      this.winDy = 1;
      return true;
    }
    int upLeft = x, downRight = x, i = 0;
    while (upLeft >= 0 && y - i >= 0 && this.board[upLeft][y - i] == mark) {
      upLeft--;
      i++;
    }
    i = 0;
    while (downRight <= 19 && y + i <= 19 && this.board[downRight][y + i] == mark) {
      downRight++;
      i++;
    }
    if (downRight - upLeft >= 6) {
      // The diagonal is recorded from its lower-right end, with step (-1, -1) back up the run.
      this.winStartCol = downRight - 1;
      this.winStartRow = y + i - 1;
      this.winDx = -1;
      this.winDy = -1;
      return true;
    }
    int downLeft = x, upRight = x;
    i = 0;
    while (downLeft >= 0 && y + i <= 19 && this.board[downLeft][y + i] == mark) {
      downLeft--;
      i++;
    }
    i = 0;
    while (upRight <= 19 && y - i >= 0 && this.board[upRight][y - i] == mark) {
      upRight++;
      i++;
    }
    if (upRight - downLeft >= 6) {
      // The anti-diagonal is recorded from its upper-right end, with step (-1, +1) down and to the
      // left.
      this.winStartCol = upRight - 1;
      this.winStartRow = y - i + 1;
      this.winDx = -1;
      this.winDy = 1;
      return true;
    }
    return false;
  }

  /**
   * Applies a move from outside this screen and marks it as the last move; checkWin runs only to
   * record any winning line for paint.
   */
  public final void applyMove(int x, int y, int mark) {
    this.board[x][y] = (byte) mark;
    this.lastCol = x;
    this.lastRow = y;
    checkWin(x, y);
  }

  public final void loadBoard(byte[] data) {
    int idx = 0;
    // Reads 400 bytes column by column, so byte x*20 + y goes to board[x][y]; data must hold at
    // least 400 bytes.
    for (int x = 0; x < 20; x++) {
      for (int y = 0; y < 20; y++) {
        this.board[x][y] = data[idx++];
      }
    }
  }

  static void openCommandBar(CaroGameScreen screen) {
    screen.showCommandBar();
  }

  static void buildMenuItems(CaroGameScreen screen) {
    screen.menuItems.removeAllElements();
    // A previous button appears when listOffset is above 3.
    if (screen.listOffset > 3) {
      screen.menuItems.addElement(screen.createNavButton(false));
    }
    // Up to four players from listOffset each get a button whose altAction shows a sub menu with
    // select and save entries, and selectedName holds the last listed name when the loop ends.
    // Example: 10 players at offset 4 give previous, players 4 to 7, then next, because 8 < 10.
    for (int i = screen.listOffset; i < screen.listOffset + 4 && i < screen.players.length; i
        ++) {
      screen.selectedName = screen.players[i];
      Vector subMenu = new Vector();
      subMenu.addElement(
          new MenuItem(Strings.selectText(), new SelectItemAction(
              screen)));
      subMenu.addElement(
          new MenuItem(Strings.saveText(), new AddPlayerAction(screen)));
      MenuItem button = new MenuItem(screen.selectedName, null);
      button.altAction = new ShowListAction(screen, subMenu);
      screen.menuItems.addElement(button);
    }
    if (screen.listOffset + 4 < screen.players.length) {
      screen.menuItems.addElement(screen.createNavButton(true));
    }
  }
}
