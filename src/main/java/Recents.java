/** The client's requests (packet ids as in the stand-in server's table); an instance is one row of (27,2). */
public final class Recents {
  public int status;
  public String alias;
  public int[] avatar;

  public Recents(int status, String alias, int[] avatar) {
    this.status = status;
    this.alias = alias;
    this.avatar = avatar;
  }

  /**
   * Bodies routed to MainHandler. Bodies 1000 and 1002 get their own handlers below.
   */
  private static final int[] BODIES = {2, 12, 13, 20, 25};
  private static String user;
  private static String password;
  private static String newPassword; // a change waiting for the server's answer
  /**
   * Level and network stay 1 until login() sets them.
   */
  private static int level = 1;
  private static int network = 1;

  /** A new receiver for this session on every handler; the handlers are registered under their bodies. */
  private static void link() {
    ProtocolHandler handler = new ProtocolHandler(App.getInstance().socialScreen);
    MainHandler.link = handler;
    ResultHandler.setHandler(handler);
    ContactSyncHandler.setLink(handler);
    for (int i = 0; i < BODIES.length; i++) {
      NetworkManager.registerHandler(BODIES[i], MainHandler.instance);
    }
    NetworkManager.registerHandler(1000, ResultHandler.getInstance());
    NetworkManager.registerHandler(1002, ContactSyncHandler.getInstance());
  }

  /** serverLevel 1 = the JAD's ViTalk-Server, 2 = ViTalk-Server2 ("host:port"); the other one is the fallback host. */
  private static void connect(int serverLevel, int mode) {
    String server = ViTalk.instance.getAppProperty(serverLevel == 2 ? "ViTalk-Server2" : "ViTalk-Server");
    String other = ViTalk.instance.getAppProperty(serverLevel == 2 ? "ViTalk-Server" : "ViTalk-Server2");
    // Both properties must contain a colon. "host:5000" gives host "host" and port 5000, and the
    // fallback host loses its port.
    int colon = server.indexOf(':');
    NetworkManager.connect(server.substring(0, colon), other.substring(0, other.indexOf(':')),
        Integer.parseInt(server.substring(colon + 1)), mode);
  }

  private static Packet packet(int type, int body, String text) {
    Packet p = new Packet(type, body);
    MenuItem.writeString(text, p);
    return p;
  }

  public static void login(String id, String pw, int serverLevel, int network) {
    user = id;
    password = pw;
    level = serverLevel;
    Recents.network = network;
    // The login is queued before connecting, so it is the first frame the writer sends.
    queueLogin();
    connect(serverLevel, network);
  }

  /** Queues the login (1,2) with the last credentials; the writer sends it once connected. */
  public static void queueLogin() {
    // Drops packets left from an earlier session, so the login goes out first.
    NetworkManager.getQueue().clear();
    link();
    // Before any login() only the handlers are relinked and nothing is sent.
    if (user != null) {
      Packet p = packet(1, 2, user);
      MenuItem.writeString(password, p);
      MenuItem.writeInt(level, p);
      MenuItem.writeInt(network, p);
      NetworkManager.send(p);
    }
  }

  public static void register(String id, String pw, String firstName, String lastName, String email, int birthYear, int gender) {
    // Registration follows the same queue-then-connect order, always on server level 1 and network
    // 1.
    NetworkManager.getQueue().clear();
    link();
    Packet p = packet(2, 2, id);
    MenuItem.writeString(pw, p);
    MenuItem.writeString(firstName, p);
    MenuItem.writeString(lastName, p);
    MenuItem.writeString(email, p);
    MenuItem.writeInt(birthYear, p);
    MenuItem.writeInt(gender, p);
    NetworkManager.send(p);
    connect(1, 1);
  }

  public static void setTranslationMode(String chatName, String item, int lang, int mode) {
    Packet p = packet(1, 20, chatName);
    MenuItem.writeString(item, p);
    MenuItem.writeInt(lang, p);
    MenuItem.writeInt(mode, p);
    NetworkManager.send(p);
    // Reconnects at the last server level, passing mode as the network argument.
    connect(level, mode);
  }

  public static void sendChat(String from, String to, String text, int mode) {
    // Mode 2 goes to body 20, and every other mode to body 2.
    Packet p = packet(10, mode == 2 ? 20 : 2, from);
    MenuItem.writeString(to, p);
    MenuItem.writeString(text, p);
    MenuItem.writeInt(mode, p);
    NetworkManager.send(p);
  }

  public static void sendFileChunk(byte[] data, int off, int len, String to) {
    Packet p = packet(239, 13, to);
    MenuItem.writeBytes(data, off, len, p);
    NetworkManager.send(p);
  }

  public static void replyTransfer(boolean accept, String user) {
    Packet p = packet(241, 13, user);
    MenuItem.writeBoolean(accept, p);
    NetworkManager.send(p);
  }

  /** A vtp:// link blob (I 0, S url) goes to the server as a link request. */
  public static void openLink(byte[] blob) {
    NetworkManager.send(new Packet(67, 12, blob));
  }

  public static void showNotice(String text) {
    App.getInstance().showNotice(text);
  }

  /** Answer to a Caro invitation. */
  public static void answerInvite(String user, boolean accept) {
    Packet p = packet(1100, 25, user);
    MenuItem.writeBoolean(accept, p);
    NetworkManager.send(p);
  }

  /** Requests the list shown by ListScreen. */
  public static void requestList(String title) {
    NetworkManager.send(packet(58, 2, title));
  }

  /** Leaves a group chat room. */
  public static void leaveRoom(String room) {
    NetworkManager.send(packet(1003, 1000, room));
  }

  /** Nickname and password change; an empty value stays unchanged. */
  public static void changeNickAndPassword(String nick, String oldPw, String newPw) {
    Packet p = packet(18, 2, nick);
    MenuItem.writeString(oldPw, p);
    MenuItem.writeString(newPw, p);
    NetworkManager.send(p);
    // Only a non-empty new password waits for the server's answer.
    if (newPw.length() > 0) newPassword = newPw;
  }

  /** The server's answer to a password change: an accepted one is the password kept for the next sign-in. */
  public static void passwordChanged(boolean ok) {
    // The accepted password is saved and sent by the next queueLogin(). Any answer clears the
    // pending one.
    if (ok && newPassword != null) ViTalk.saveViskyPassword(password = newPassword);
    newPassword = null;
  }

  public static void removeBuddy(String id) {
    NetworkManager.send(packet(1010, 1002, id));
  }

  /** Adds buddy name to group, as ConfirmAddAction does. */
  public static void addBuddy(boolean addedLocally, String group, String name) {
    Packet p = packet(1009, 1002, name);
    MenuItem.writeString(group, p);
    MenuItem.writeBoolean(addedLocally, p);
    NetworkManager.send(p);
  }

  /** Accepts (1) or declines (0) the request of user on the translate service. */
  public static void answerFriendRequest(String chatName, String user, int accept) {
    Packet p = packet(41, 20, chatName);
    MenuItem.writeString(user, p);
    MenuItem.writeInt(accept, p);
    NetworkManager.send(p);
  }

  public static void setEnabled(String key, boolean on) {
    Packet p = packet(17, 2, key);
    MenuItem.writeBoolean(on, p);
    NetworkManager.send(p);
  }

  /** Requests the home page (profile) of user. */
  public static void requestHomePage(String user) {
    NetworkManager.send(packet(64, 2, user));
  }

  /** Status text for network mode (1 main, 2 translate). */
  public static void sendStatusText(String text, int mode) {
    Packet p = packet(16, mode == 2 ? 20 : 2, text);
    MenuItem.writeInt(mode, p);
    NetworkManager.send(p);
  }
}
