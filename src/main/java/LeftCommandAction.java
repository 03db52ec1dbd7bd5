// OK of the Caro command bar: sends the typed line to the opponent (shown as a notice on both boards) and hides the bar
final class LeftCommandAction implements Action {
  private final CaroGameScreen screen;

  LeftCommandAction(CaroGameScreen screen) {
    this.screen = screen;
  }

  public final void run() {
    String text = screen.commandBar.getText().trim();
    // Blank or spaces-only text sends nothing, but the bar still closes below.
    if (!text.equals("")) {
      Packet packet = new Packet(1107, 25);
      MenuItem.writeString(screen.opponentName, packet);
      MenuItem.writeString(text, packet);
      NetworkManager.send(packet);
      screen.setNotice(text);
      screen.commandBar.setText("");
    }
    screen.removeItem(screen.commandBar);
    // -1 leaves no item selected once the bar is removed.
    screen.selectedIndex = -1;
    screen.commandBarShown = false;
  }
}
