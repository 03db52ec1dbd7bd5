final class ChunkDispatchAction implements Action {
  private final byte[] payload;

  ChunkDispatchAction(byte[] payload) {
    this.payload = payload;
  }

  public final void run2() {
    ProtocolHandler.handlePacket(this.payload);
  }
}
