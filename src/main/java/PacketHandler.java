/**
 * Provides the abstract base for packet handlers, thus providing exception safety.
 */
public abstract class PacketHandler {

  public abstract void onConnected();

  public abstract void onClosed();

  public abstract void onError();

  /**
   * Dispatch the provided packet according to its type.
   *
   * @param packet The packet to be handled.
   * @param type The type of the given packet.
   */
  protected abstract void dispatch(Packet packet, int type);

  /**
   * Call this method to let this object handle the provided packet, while prohibiting any exceptions
   * caused by that action from being raised.
   *
   * @param packet The packet to handle.
   */
  public final void handle(Packet packet) {
    int type = packet.getType();
    try {
      dispatch(packet, type);
      return;
    } catch (Exception exception) {
      return;
    }
  }

}
