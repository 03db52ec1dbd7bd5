final class OpenTranslateChatAction implements Action {

  OpenTranslateChatAction(ShowLoginTask menu) {
    this.menu = menu;
  }

  public final void run() {
    String s = TranslateScreen.lastQuery;
    Packet packet;
    MenuItem.writeString(s, (packet = new Packet(28, 20)));
    NetworkManager.send(packet);

    App.getNavigator().showWaiting();
    (menu = this.menu).screen.setActive(false);
  }

  private ShowLoginTask menu;

}
