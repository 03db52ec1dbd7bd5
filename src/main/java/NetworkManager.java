import java.io.DataOutputStream;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.io.SocketConnection;

public final class NetworkManager {

  public static void registerHandler(int i, PacketHandler handler) {
    Integer integer = new Integer(i);
    if (handlers.containsKey(integer)) {
      handlers.remove(integer);
    }
    handlers.put(integer, handler);
  }

  public static void connect(final String ip, final String IP, final int port, final int MODE) {
    if (connected || connecting) {
      return;
    }
    
    socket = null;
    (connectThread = new Thread(new SocketConnector(ip, IP, port, MODE))).start();
  }

  public static void send(Packet p) {
    queue.enqueue(p);
  }

  public static void disconnect() {
    closeAll();
  }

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

  static int getTimeout() {
    return timeout;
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

  public static int state;

  private static Hashtable handlers;

  private static int timeout;

  static {
    queue = new PacketWriter();
    timeout = 4;
    handlers = new Hashtable();
  }

}
