// GameMenuScreen's left key: its menu
final class ResumeAction implements Action {
  private final GameMenuScreen screen;

  ResumeAction(GameMenuScreen screen) {
    this.screen = screen;
  }

  public final void run() {
    // Shows the game menu screen's list as a menu, passing 0.
    App.getInstance().showMenu(screen.list, 0);
  }
}
