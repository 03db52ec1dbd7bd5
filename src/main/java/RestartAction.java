final class RestartAction implements Action {

  RestartAction(ChatPage screen) {
    this.screen = screen;
  }

  public final void run() {
    screen.restart();
  }

  private ChatPage screen;

}
