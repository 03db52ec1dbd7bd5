// Save on a Caro player: the add-friend form with the player's ID
final class AddPlayerAction implements Action {
  private final String name;

  /**
   * The name is read once, at construction, so later selection changes don't affect it.
   */
  AddPlayerAction(CaroGameScreen screen) {
    name = screen.selectedName;
  }

  public final void run() {
    App.getInstance().socialScreen.showAddContact(name);
  }
}
