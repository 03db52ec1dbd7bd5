final class RestartAction implements Action {

  RestartAction(ChatPage screen) {
    this.screen = screen;
  }

  public final void run2() {
    screen.startCapture();
  }

  private ChatPage screen;

}
