final class ShowHomeAction implements Action {

  ShowHomeAction(ChatPage screen) {
    this.screen = screen;
  }

  public final void run() {
    Recents.remove(screen.title);
    App.getNavigator().replaceScreen(Strings.homeMessage());
  }

  private ChatPage screen;

}
