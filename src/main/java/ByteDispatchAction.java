final class ByteDispatchAction implements Action {
  private final byte[] payload;

  ByteDispatchAction(byte[] payload) {
    this.payload = payload;
  }

  public final void run2() {
    ProtocolHandler.handlePacket(this.payload);
  }
}
