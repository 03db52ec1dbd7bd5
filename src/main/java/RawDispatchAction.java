/**
 * Stores a payload and hands it to ProtocolHandler.handlePacket once run.
 */
final class RawDispatchAction implements Action {
  private final byte[] payload;

  RawDispatchAction(byte[] payload) {
    this.payload = payload;
  }

  public final void run() {
    ProtocolHandler.handlePacket(this.payload);
  }
}
