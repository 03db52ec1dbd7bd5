final class RawDispatchAction implements Action {
  private final byte[] payload;

  RawDispatchAction(byte[] payload) {
    this.payload = payload;
  }

  public final void run2() {
    ProtocolHandler.handlePacket(this.payload);
  }
}
