final class ShowScreenAction implements Action {
  private SocialScreen screen;

  ShowScreenAction(SocialScreen screen) {
    this.screen = screen;
  }

  public final void run2() {
    App.getNavigator().showScreen(this.screen.leftMenu, 0);
  }
}
