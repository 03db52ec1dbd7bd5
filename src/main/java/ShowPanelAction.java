final class ShowPanelAction implements Action {

  ShowPanelAction(TranslateScreen game) {
    this.game = game;
  }

  public final void run() {
    App.getNavigator().showMenu(game.menuList, 0);
  }

  private TranslateScreen game;

}
