import java.util.Vector;

// A player of the Caro player menu: its submenu (select, save)
final class ShowListAction implements Action {
  private final Vector subMenu;

  /**
   * The screen argument is not kept. Only the submenu is wrapped.
   */
  ShowListAction(CaroGameScreen screen, Vector subMenu) {
    this.subMenu = subMenu;
  }

  public final void run() {
    App.getInstance().showMenu(new Extras(subMenu), 0);
  }
}
