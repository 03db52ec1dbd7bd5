/*
 * Reads packets while NetworkManager reports a connection. For each packet it reads a length
 * field, a type and a body id, then the payload, builds a Packet and passes it to the handler
 * registered for that body id. A failed read, an end of stream or any exception ends the loop.
 * Afterwards, if the connection is still flagged, the last looked-up handler gets onClosed, and
 * NetworkManager is reset when a socket exists.
 */
import java.io.InputStream;

final class PacketReader implements Runnable {
  public final void run() {
    try {
      while (NetworkManager.isConnected()) {
        InputStream stream = NetworkManager.input;
        int fieldSize = NetworkManager.getFieldSize();
        byte[] header = new byte[fieldSize];
        int offset = 0;
        // read returns -1 at end of stream, and repeated -1 results count offset down to -1, which
        // ends the loop and is checked below.
        while (offset >= 0 && offset < fieldSize) {
          offset += stream.read(header, offset, fieldSize - offset);
        }
        Packet inbound = null;
        if (offset != -1) {
          // total length, including the two ids that follow
          int length = readInt32(header);
          offset = 0;
          // The type and the body id are four bytes each and are read into the same header buffer.
          while (offset >= 0 && offset < 4) {
            offset += stream.read(header, offset, fieldSize - offset);
          }
          if (offset != -1) {
            int type = readInt32(header);
            offset = 0;
            while (offset >= 0 && offset < 4) {
              offset += stream.read(header, offset, fieldSize - offset);
            }
            if (offset != -1) {
              int body = readInt32(header);
              // Example: a length of 20 leaves a 12-byte payload.
              byte[] payload = new byte[length - 8];
              int total = 0;
              while (total >= 0 && total < payload.length) {
                int count = stream.read(payload, total, payload.length - total);
                // A read of 0 bytes just retries, and a negative count marks end of stream.
                if (count > 0) {
                  total += count;
                } else if (count < 0) {
                  total = -1;
                }
              }
              if (total != -1) {
                NetworkManager.bytesReceived += fieldSize + total;
                inbound = new Packet(type, body, payload);
              }
            }
          }
        }
        if (inbound == null) {
          break;
        }
        // Handlers are keyed by the body id as an Integer; packets with no registered handler are
        // dropped.
        Integer key = new Integer(inbound.getBody());
        if ((NetworkManager.handler = (PacketHandler) NetworkManager.getHandlers().get(key)) != null) {
          NetworkManager.handler.handle(inbound);
        }
      }
    } catch (Exception exception) {
    }
    try {
      if (NetworkManager.connected && NetworkManager.handler != null) {
        NetworkManager.handler.onClosed();
      }
      if (NetworkManager.getSocket() == null) {
        return;
      } else {
        NetworkManager.reset();
        return;
      }
    } catch (Exception exception) {
    }
  }

  /**
   * Reads the first four bytes big-endian, masking each so that 00 00 00 14 gives 20.
   */
  private static int readInt32(byte[] buffer) {
    int i = 0;
    for (int j = 0; j < 4; j++) {
      i <<= 8;
      i |= 0xff & buffer[j];
    }
    return i;
  }
}
