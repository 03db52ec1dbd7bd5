/**
 * When run, opens the given SocialScreen's left menu through the navigator at position 0.
 */
final class LeftMenuAction implements Action {
  private SocialScreen screen;

  LeftMenuAction(SocialScreen screen) {
    this.screen = screen;
  }

  public final void run() {
    App.getNavigator().showMenu(this.screen.leftMenu, 0);
  }
}
