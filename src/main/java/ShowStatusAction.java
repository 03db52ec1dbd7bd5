/**
 * Shows the social screen's right menu through App.getNavigator(), passing 1 as the position.
 */
final class ShowStatusAction implements Action {
  private SocialScreen screen;

  ShowStatusAction(SocialScreen screen) {
    this.screen = screen;
  }

  public final void run() {
    App.getNavigator().showMenu(this.screen.rightMenu, 1);
  }
}
