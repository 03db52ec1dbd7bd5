/*
 * Holds one shared connection and its state in static fields. connect starts a SocketConnector
 * thread only while neither the connected nor the connecting flag is set. send never writes to the
 * socket itself; it only queues a packet on the PacketWriter. The package-level getters and
 * setters let the connector and the reader and writer threads share the socket, the output stream,
 * the queue and the handler table. disconnect and reset both end in closeAll, which clears the
 * flags and releases the socket and streams.
 */
import java.io.DataOutputStream;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.io.SocketConnection;

public final class NetworkManager {

  /**
   * Handlers are keyed by the boxed int, so a later registration for the same value replaces the
   * earlier handler.
   */
  public static void registerHandler(int body, PacketHandler handler) {
    Integer integer = new Integer(body);
    if (handlers.containsKey(integer)) {
      handlers.remove(integer);
    }
    handlers.put(integer, handler);
  }

  public static void connect(final String ip, final String fallbackIp, final int port, final int mode) {
    // A call made while a connection is up or still being opened returns with no effect, so a
    // second connector thread is not started then.
    if (connected || connecting) {
      return;
    }
    
    // The old socket reference is dropped before the new connector thread runs, so getSocket
    // returns null until setSocket is called again.
    socket = null;
    (connectThread = new Thread(new SocketConnector(ip, fallbackIp, port, mode))).start();
  }

  public static void send(Packet p) {
    queue.enqueue(p);
  }

  public static void disconnect() {
    closeAll();
  }

  /**
   * Clears both flags first, then closes the socket, the output and the input, each only if it is
   * non-null, and nulls each one. A failed socket close is caught on its own, so the streams are
   * still closed; a failure while closing a stream skips the remaining steps, but the outer catch
   * still absorbs it.
   */
  private static void closeAll() {
    try {
      connected = false;
      connecting = false;

      if (socket != null) {
        try {
          socket.close();
        } catch (Exception e) {
          e.printStackTrace();
        }
        socket = null;
      }
      if (output != null) {
        output.close();
        output = null;
      }
      if (input != null) {
        input.close();
        input = null;
      }
      // Only the references are dropped here; neither thread is interrupted or joined.
      writeThread = null;
      readThread = null;

      System.gc();
    } catch (Exception exception) {
      exception.printStackTrace();
    }
  }

  static void setSocket(SocketConnection _socket) {
    socket = _socket;
  }

  static SocketConnection getSocket() {
    return socket;
  }

  static void setOutput(DataOutputStream _output) {
    output = _output;
  }

  static PacketWriter getQueue() {
    return queue;
  }

  static DataOutputStream getOutput() {
    return output;
  }

  static Hashtable getHandlers() {
    return handlers;
  }

  public static boolean isConnected() {
    return connected;
  }

  static void reset() {
    closeAll();
  }

  static int getFieldSize() {
    return fieldSize;
  }

  private static SocketConnection socket;

  private static DataOutputStream output;

  public static InputStream input;

  private static PacketWriter queue;

  private static Thread connectThread;
  
  public static Thread readThread;

  public static Thread writeThread;

  public static PacketHandler handler;

  public static boolean connected;

  public static boolean connecting;

  public static int port;

  public static int bytesReceived;

  private static Hashtable handlers;

  private static int fieldSize;

  static {
    // The queue and the handler table exist from class load, so send and registerHandler work
    // before any connect call.
    queue = new PacketWriter();
    fieldSize = 4;
    handlers = new Hashtable();
  }

}
