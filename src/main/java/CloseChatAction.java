/**
 * Closes a chat page: leaves the room if the page is a group, cancels its transfers, then removes
 * the page from the navigator and from the open chats.
 */
final class CloseChatAction implements Action {

  CloseChatAction(ChatPage screen) {
    this.screen = screen;
  }

  public final void run() {
    if (ChatPage.isGroup(screen)) {
      Recents.leaveRoom(screen.info);
    }
    screen.cancelTransfers();
    App.getNavigator().popScreen(screen);
    App.getNavigator().openChats.removeElement(screen);
  }

  private ChatPage screen;

}
