/**
 * Opens the translate screen's menu list, starting at its first entry.
 */
final class ShowPanelAction implements Action {

  ShowPanelAction(TranslateScreen screen) {
    this.screen = screen;
  }

  public final void run() {
    App.getNavigator().showMenu(screen.menuList, 0);
  }

  private TranslateScreen screen;

}
