final class ToggleOptionAction implements Action {

  ToggleOptionAction(ChatPage screen) {
    this.screen = screen;
  }

  /**
   * Each run flips the sidebar flag, so two runs restore it.
   */
  public final void run() {
    screen.console.hasSidebar = !screen.console.hasSidebar;
  }

  private ChatPage screen;

}
