import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;
import java.util.Vector;

/** Test helper: a second user that speaks the protocol straight to the stand-in server. */
final class Peer {
  final String id;
  private final Socket socket;
  private final DataOutputStream out;
  private final Vector<Packet> received = new Vector<>();

  /** Connects, registers id (the server refuses a taken one, which is fine) and signs in. */
  Peer(String id, String password) throws Exception {
    this.id = id;
    socket = new Socket("127.0.0.1", Phone.port);
    out = new DataOutputStream(socket.getOutputStream());
    DataInputStream in = new DataInputStream(socket.getInputStream());
    Thread reader = new Thread(() -> {
      try {
        while (true) {
          // The length counts type and body, 8 bytes, plus the payload.
          byte[] payload = new byte[in.readInt() - 8];
          int type = in.readInt(), body = in.readInt();
          in.readFully(payload);
          synchronized (received) {
            received.addElement(new Packet(type, body, payload));
          }
        }
      } catch (Exception closed) {
      }
    });
    // Daemon, so a Peer that is never closed does not keep the JVM running.
    reader.setDaemon(true);
    reader.start();
    // Register (2, 2); its answer is awaited whether or not the id was taken.
    send(2, 2, id, password, "Test", "Peer", id + "@test", 1990, 0);
    expect(2, 2);
    // Sign in (1, 2); the answer's first field is a boolean that tells if it worked.
    send(1, 2, id, password, 1, 1);
    if (!MenuItem.readBoolean(expect(1, 2))) throw new AssertionError(id + " could not sign in");
  }

  /** Sends a packet whose fields are Strings, Integers or Booleans. */
  void send(int type, int body, Object... fields) throws Exception {
    Packet p = new Packet(type, body);
    for (Object f : fields) {
      if (f instanceof String) MenuItem.writeString((String) f, p);
      else if (f instanceof Boolean) MenuItem.writeBoolean((Boolean) f, p);
      else if (f instanceof byte[]) MenuItem.writeBytes((byte[]) f, 0, ((byte[]) f).length, p);
      else MenuItem.writeInt((Integer) f, p);
    }
    byte[] payload = p.getStream().getBytes();
    // Locks the stream so frames sent from two threads never interleave.
    synchronized (out) {
      out.writeInt(8 + payload.length);
      out.writeInt(type);
      out.writeInt(body);
      out.write(payload);
      out.flush();
    }
  }

  /** Waits for the first packet of that type and body not taken yet, and takes it. */
  Packet expect(int type, int body) throws InterruptedException {
    // Polls every 20 ms for up to 10 s.
    for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
      synchronized (received) {
        for (Packet p : received) {
          if (p.getType() == type && p.getBody() == body) {
            // Taking the packet means a later expect can't match it twice; the loop returns at
            // once after the removal.
            received.remove(p);
            return p;
          }
        }
      }
    }
    throw new AssertionError(id + " got no (" + type + "," + body + ")");
  }

  void close() throws Exception {
    socket.close();
  }
}
