/**
 * Prints LEFT to standard output, then passes the stored payload to ProtocolHandler.handlePacket.
 */
final class LeftInputAction implements Action {
  private final byte[] payload;

  LeftInputAction(byte[] payload) {
    this.payload = payload;
  }

  public final void run() {
    System.out.println("LEFT");
    ProtocolHandler.handlePacket(this.payload);
  }
}
