/**
 * Holds a payload and gives it to ProtocolHandler.handlePacket when run.
 */
final class PayloadDispatchAction implements Action {
  private final byte[] payload;

  PayloadDispatchAction(byte[] payload) {
    this.payload = payload;
  }

  public final void run() {
    ProtocolHandler.handlePacket(this.payload);
  }
}
