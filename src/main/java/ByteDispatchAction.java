/**
 * Holds a byte payload and hands it to ProtocolHandler.handlePacket when run.
 */
final class ByteDispatchAction implements Action {
  private final byte[] payload;

  ByteDispatchAction(byte[] payload) {
    this.payload = payload;
  }

  public final void run() {
    ProtocolHandler.handlePacket(this.payload);
  }
}
