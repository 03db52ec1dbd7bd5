import java.io.DataOutputStream;
import java.util.Vector;

/** Outgoing queue; its thread writes the frames PacketReader reads: length, type, body, payload. */
final class PacketWriter implements Runnable {
  private final Vector queue = new Vector();

  synchronized void enqueue(Packet p) {
    queue.addElement(p);
    // Wakes a writer waiting in next() so it does not sit out the whole timeout.
    notify();
  }

  synchronized void clear() {
    queue.removeAllElements();
  }

  private synchronized Packet next() throws InterruptedException {
    if (queue.isEmpty()) {
      // Waits at most 500 ms, so the loop rechecks the connection and thread ownership even when
      // nothing is queued.
      wait(500);
    }
    // a writer of a closed connection leaves the packets queued since (a new sign-in) to the next one
    if (queue.isEmpty() || NetworkManager.writeThread != Thread.currentThread()) {
      return null;
    }
    Packet p = (Packet) queue.elementAt(0);
    queue.removeElementAt(0);
    return p;
  }

  public final void run() {
    try {
      while (NetworkManager.isConnected() && NetworkManager.writeThread == Thread.currentThread()) {
        Packet p = next();
        if (p != null) {
          byte[] payload = p.getStream().getBytes();
          DataOutputStream out = NetworkManager.getOutput();
          // The length counts the type and body ints plus the payload. A 5-byte payload gives 8 +
          // 5 = 13.
          out.writeInt(8 + payload.length);
          out.writeInt(p.getType());
          out.writeInt(p.getBody());
          out.write(payload, 0, payload.length);
          out.flush();
        }
      }
    } catch (Exception exception) {
      // Only a failure while still connected reports the close and resets. A writer whose
      // connection was already reset exits quietly.
      if (NetworkManager.connected) {
        if (NetworkManager.handler != null) {
          NetworkManager.handler.onClosed();
        }
        NetworkManager.reset();
      }
    }
  }
}
