final class SendAction implements Action {
  private OptionsAction parent;
  private final Loader loader;
  private final byte[] payload;
  private final String token;
  private final String userName;

  SendAction(OptionsAction parent, Loader loader, byte[] payload, String token, String userName) {
    this.parent = parent;
    this.loader = loader;
    this.payload = payload;
    this.token = token;
    this.userName = userName;
  }

  public final void run() {
    MainCanvas.clearState();
    String nameString = this.loader.textBox.getString().trim();
    new Thread(new FileWriteTask(this, nameString, this.payload)).start();
    this.parent.parent.owner.confirmFile(this.payload, this.token, this.userName, false);
  }
}
