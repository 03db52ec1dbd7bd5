/*
 * Runs one connection attempt. It tries the main host, then the fallback if that differs, and
 * publishes the socket and streams on NetworkManager's static fields. Construction sets
 * connecting, and run aborts if that flag was cleared in the meantime. Each distinct registered
 * handler then gets onConnected or onError.
 */
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

/** Connect thread: opens socket://ip:port (else the fallback host), starts the reader and writer. */
final class SocketConnector implements Runnable {
  private final String ip;
  private final String fallbackIp;
  private final int port;

  SocketConnector(String ip, String fallbackIp, int port, int mode) {
    this.ip = ip;
    this.fallbackIp = fallbackIp;
    this.port = port;
    // Run checks this after opening, so clearing it elsewhere cancels the attempt.
    NetworkManager.connecting = true;
    NetworkManager.port = port;
  }

  private SocketConnection open(String host) {
    try {
      return (SocketConnection) Connector.open("socket://" + host + ":" + port, Connector.READ_WRITE, true);
    } catch (Exception exception) {
      // Any open failure yields null, which leads run to try the fallback host.
      return null;
    }
  }

  public final void run() {
    SocketConnection sc = open(ip);
    if (sc == null && fallbackIp != null && !fallbackIp.equals(ip)) {
      sc = open(fallbackIp);
    }
    // A cleared flag means cancelled: the socket is closed, and close errors, including a null
    // socket, are swallowed.
    if (!NetworkManager.connecting) {
      try {
        sc.close();
      } catch (Exception exception) {
      }
      return;
    }
    boolean ok = false;
    try {
      // If both hosts failed, sc is null, so this throws and falls through to reset and onError.
      NetworkManager.setSocket(sc);
      NetworkManager.input = sc.openInputStream();
      NetworkManager.setOutput(sc.openDataOutputStream());
      NetworkManager.bytesReceived = 0;
      NetworkManager.connected = true;
      NetworkManager.connecting = false;
      // The current handler starts as the one registered under 2.
      NetworkManager.handler = (PacketHandler) NetworkManager.getHandlers().get(new Integer(2));
      (NetworkManager.writeThread = new Thread(NetworkManager.getQueue())).start();
      (NetworkManager.readThread = new Thread(new PacketReader())).start();
      ok = true;
    } catch (Exception exception) {
      NetworkManager.reset();
    }
    // One handler can be registered under several ids, as MainHandler is under five bodies, so
    // this list makes sure each is notified once.
    Vector called = new Vector();
    for (Enumeration e = NetworkManager.getHandlers().elements(); e.hasMoreElements();) {
      PacketHandler h = (PacketHandler) e.nextElement();
      if (!called.contains(h)) {
        called.addElement(h);
        if (ok) {
          h.onConnected();
        } else {
          h.onError();
        }
      }
    }
  }
}
