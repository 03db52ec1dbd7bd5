// Caro left key: the menu of the game's players, four a page
final class MenuCommandAction implements Action {
  private final CaroGameScreen screen;

  MenuCommandAction(CaroGameScreen screen) {
    this.screen = screen;
  }

  public final void run() {
    // Does nothing until the game has a player list.
    if (screen.players != null) {
      CaroGameScreen.buildMenuItems(screen);
      App.getInstance().showMenu(new Extras(screen.menuItems), 0);
    }
  }
}
