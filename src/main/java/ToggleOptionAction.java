final class ToggleOptionAction implements Action {

  ToggleOptionAction(ChatPage screen) {
    this.screen = screen;
  }

  public final void run() {
    screen.console.enabled = !screen.console.enabled;
  }

  private ChatPage screen;

}
