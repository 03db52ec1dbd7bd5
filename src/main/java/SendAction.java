/**
 * Runs after the loader's text box is confirmed for a phone-memory save: the trimmed text names
 * the record, a FileWriteTask writes the payload on a new thread, and confirmFile is called with
 * false on the chat page reached through parent.parent.owner, without waiting for the write.
 */
final class SendAction implements Action {
  private OptionsAction parent;
  private final Loader loader;
  private final byte[] payload;
  private final String sender;
  private final String fileName;

  SendAction(OptionsAction parent, Loader loader, byte[] payload, String sender, String fileName) {
    this.parent = parent;
    this.loader = loader;
    this.payload = payload;
    this.sender = sender;
    this.fileName = fileName;
  }

  public final void run() {
    MainCanvas.clearState();
    String nameString = this.loader.textBox.getString().trim();
    new Thread(new FileWriteTask(this, nameString, this.payload)).start();
    this.parent.parent.owner.confirmFile(this.payload, this.sender, this.fileName, false);
  }
}
