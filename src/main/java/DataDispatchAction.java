/**
 * Keeps a payload until run, then passes it to ProtocolHandler.handlePacket.
 */
final class DataDispatchAction implements Action {
  private final byte[] payload;

  DataDispatchAction(byte[] payload) {
    this.payload = payload;
  }

  public final void run() {
    ProtocolHandler.handlePacket(this.payload);
  }
}
