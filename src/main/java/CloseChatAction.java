final class CloseChatAction implements Action {

  CloseChatAction(ChatPage screen) {
    this.screen = screen;
  }

  public final void run() {
    if (ChatPage.isSent(screen)) {
      Recents.leaveRoom(screen.info);
    }
    screen.refreshButtons();
    App.getNavigator().popScreen(screen);
    App.getNavigator().openChats.removeElement(screen);
  }

  private ChatPage screen;

}
