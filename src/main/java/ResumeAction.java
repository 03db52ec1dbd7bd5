// GameMenuScreen's left key: its menu
final class ResumeAction implements Action {
  private final GameMenuScreen screen;

  ResumeAction(GameMenuScreen screen) {
    this.screen = screen;
  }

  public final void run2() {
    App.getInstance().showMenu(screen.list, 0);
  }
}
