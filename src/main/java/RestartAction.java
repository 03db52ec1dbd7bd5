/**
 * Menu action that calls startCapture on the given chat page.
 */
final class RestartAction implements Action {

  RestartAction(ChatPage screen) {
    this.screen = screen;
  }

  public final void run() {
    screen.startCapture();
  }

  private ChatPage screen;

}
