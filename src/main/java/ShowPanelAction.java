final class ShowPanelAction implements Action {

  ShowPanelAction(TranslateScreen game) {
    this.game = game;
  }

  public final void run() {
    App.getNavigator().showPanel(game.menuList, 0);
  }

  private TranslateScreen game;

}
