/**
 * Resets the navigator, then offers three choices for a received file: memory card through
 * SaveToCardAction, phone memory through OptionsAction, and OK through OkAction, each given the
 * file name, payload and sender. The owner chat page is where the later steps call confirmFile.
 */
final class SaveFileAction implements Action {
  final ChatPage owner;
  private final String fileName;
  private final byte[] payload;
  private final String sender;

  SaveFileAction(ChatPage owner, String fileName, byte[] payload, String sender) {
    this.owner = owner;
    this.fileName = fileName;
    this.payload = payload;
    this.sender = sender;
  }

  public final void run() {
    App.getNavigator().reset();
    App.getNavigator().showChoices(
        Strings.saveToTitle(),
        new MenuItem(Strings.memoryCardLabel(), new SaveToCardAction(this, this.fileName, this.payload, this.sender)),
        new MenuItem(Strings.phoneMemoryLabel(), new OptionsAction(this, this.fileName, this.payload, this.sender)),
        new MenuItem(Strings.okText(), new OkAction(this, this.payload, this.sender, this.fileName)));
  }
}
