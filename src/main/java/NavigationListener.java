// Previous/next page of the Caro player menu; the open menu shows the rebuilt items
final class NavigationListener implements Action {
  private final CaroGameScreen screen;
  private final boolean next;

  NavigationListener(CaroGameScreen screen, boolean next) {
    this.screen = screen;
    this.next = next;
  }

  public final void run() {
    // Moves the offset one page of four, e.g. from 8 to 12 or to 4.
    screen.listOffset += next ? 4 : -4;
    CaroGameScreen.buildMenuItems(screen);
  }
}
