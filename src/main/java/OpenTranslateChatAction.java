/**
 * Sends the last translate query as a packet, shows the waiting screen and deactivates the task's
 * screen.
 */
final class OpenTranslateChatAction implements Action {

  OpenTranslateChatAction(ShowLoginTask task) {
    this.task = task;
  }

  public final void run() {
    Packet packet;
    MenuItem.writeString(TranslateScreen.lastQuery, (packet = new Packet(28, 20)));
    NetworkManager.send(packet);

    App.getNavigator().showWaiting();
    this.task.screen.setActive(false);
  }

  private ShowLoginTask task;

}
