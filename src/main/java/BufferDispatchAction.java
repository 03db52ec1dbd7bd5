/**
 * Keeps a packet payload and passes it to ProtocolHandler.handlePacket when run.
 */
final class BufferDispatchAction implements Action {
  private final byte[] payload;

  BufferDispatchAction(byte[] payload) {
    this.payload = payload;
  }

  public final void run() {
    ProtocolHandler.handlePacket(this.payload);
  }
}
