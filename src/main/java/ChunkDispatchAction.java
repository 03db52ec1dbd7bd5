/**
 * Stores a payload and forwards it to ProtocolHandler.handlePacket on run.
 */
final class ChunkDispatchAction implements Action {
  private final byte[] payload;

  ChunkDispatchAction(byte[] payload) {
    this.payload = payload;
  }

  public final void run() {
    ProtocolHandler.handlePacket(this.payload);
  }
}
