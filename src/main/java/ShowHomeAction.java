/**
 * Requests the home page named by the chat title, then shows the done message.
 */
final class ShowHomeAction implements Action {

  ShowHomeAction(ChatPage screen) {
    this.screen = screen;
  }

  public final void run() {
    Recents.requestHomePage(screen.title);
    App.getNavigator().showMessage(Strings.doneMessage());
  }

  private ChatPage screen;

}
