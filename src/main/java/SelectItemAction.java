// Select on a Caro player: the command bar, to write to the game
final class SelectItemAction implements Action {
  private final CaroGameScreen screen;

  SelectItemAction(CaroGameScreen screen) {
    this.screen = screen;
  }

  /**
   * Opens the command bar of the given Caro screen.
   */
  public final void run() {
    CaroGameScreen.openCommandBar(screen);
  }
}
