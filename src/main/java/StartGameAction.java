// GameMenuScreen's menu item: asks the server for the online players (1106,25), whose menu invites the one picked,
// and leaves the lobby
final class StartGameAction implements Action {
  private final GameMenuScreen screen;

  StartGameAction(GameMenuScreen screen) {
    this.screen = screen;
  }

  public final void run() {
    NetworkManager.send(new Packet(1106, 25));
    App.getInstance().closeScreen(screen);
  }
}
