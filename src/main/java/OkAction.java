final class OkAction implements Action {
  private final SaveFileAction parent;
  private final byte[] payload;
  private final String token;
  private final String userName;

  OkAction(SaveFileAction parent, byte[] payload, String token, String userName) {
    this.parent = parent;
    this.payload = payload;
    this.token = token;
    this.userName = userName;
  }

  public final void run() {
    this.parent.owner.confirmFile(this.payload, this.token, this.userName, false);
  }
}
