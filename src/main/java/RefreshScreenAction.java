final class RefreshScreenAction implements Action {

  RefreshScreenAction(ChatPage screen) {
    this.screen = screen;
  }

  public final void run() {
    screen.confirmFileSave(screen.fileData, screen.title, screen.fileNameText, true);
  }

  private ChatPage screen;

}
