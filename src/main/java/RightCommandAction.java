// Select of the Caro command bar: the player list
final class RightCommandAction implements Action {
  private final CaroGameScreen screen;

  RightCommandAction(CaroGameScreen screen) {
    this.screen = screen;
  }

  /**
   * Behaves like the menu command. A new action is built on each press.
   */
  public final void run() {
    new MenuCommandAction(screen).run();
  }
}
