/**
 * Action that passes a received payload, its sender and file name to the owner of its
 * SaveFileAction through confirmFile, with the final flag false.
 */
final class OkAction implements Action {
  private final SaveFileAction parent;
  private final byte[] payload;
  private final String sender;
  private final String fileName;

  OkAction(SaveFileAction parent, byte[] payload, String sender, String fileName) {
    this.parent = parent;
    this.payload = payload;
    this.sender = sender;
    this.fileName = fileName;
  }

  public final void run() {
    this.parent.owner.confirmFile(this.payload, this.sender, this.fileName, false);
  }
}
