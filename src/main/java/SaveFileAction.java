final class SaveFileAction implements Action {
  final ChatPage owner;
  private final String userName;
  private final byte[] payload;
  private final String token;

  SaveFileAction(ChatPage owner, String userName, byte[] payload, String token) {
    this.owner = owner;
    this.userName = userName;
    this.payload = payload;
    this.token = token;
  }

  public final void run() {
    App.getNavigator().reset();
    App.getNavigator().showChoices(
        Strings.chooseTitle(),
        new MenuItem(Strings.connectText(), new SaveToCardAction(this, this.userName, this.payload, this.token)),
        new MenuItem(Strings.optionsText(), new OptionsAction(this, this.userName, this.payload, this.token)),
        new MenuItem(Strings.okText(), new OkAction(this, this.payload, this.token, this.userName)));
  }
}
