final class ToggleOptionAction implements Action {

  ToggleOptionAction(ChatPage screen) {
    this.screen = screen;
  }

  public final void run2() {
    screen.console.hasSidebar = !screen.console.hasSidebar;
  }

  private ChatPage screen;

}
