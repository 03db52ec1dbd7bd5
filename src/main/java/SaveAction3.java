// Save on a Caro player: the add-friend form with the player's ID
final class SaveAction3 implements Action {
  private final String name;

  SaveAction3(CaroGameScreen screen) {
    name = screen.selectedName;
  }

  public final void run() {
    App.getInstance().socialScreen.showAddContact(name);
  }
}
