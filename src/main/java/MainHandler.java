/*
 * Turns incoming packets into calls on the one static ProtocolListener link, which must be set
 * before any packet or connection event arrives. Connection open, close and error become
 * onConnected, onDisconnected and onError(-1). dispatch reads each field with the short readers in
 * argument order, so each case of the switch on type fixes the wire layout of that message. A
 * packet with body 20 is always a translation result whatever its type, and types with no case are
 * read no further and ignored.
 */
import java.util.Vector;

/** Decodes the incoming packets of bodies 2, 12, 13, 20 and 25 into ProtocolListener calls. */
public final class MainHandler extends PacketHandler {
  /**
   * Receiver of every callback; null until assigned elsewhere.
   */
  static ProtocolListener link;
  static final MainHandler instance = new MainHandler();

  public final void onConnected() {
    link.onConnected();
  }

  public final void onClosed() {
    link.onDisconnected();
  }

  public final void onError() {
    link.onError(-1);
  }

  /**
   * s, i, z and b read the next string, int, boolean and byte array from the packet's stream.
   */
  private static String s(Packet p) {
    return MenuItem.readString(p);
  }

  private static int i(Packet p) {
    return MenuItem.readInt(p);
  }

  private static boolean z(Packet p) {
    return MenuItem.readBoolean(p);
  }

  private static byte[] b(Packet p) {
    return MenuItem.readBytes(p);
  }

  private static String[] strings(Packet p) {
    // Count-prefixed: an int n followed by n strings, so n 0 gives an empty array.
    String[] a = new String[i(p)];
    for (int n = 0; n < a.length; n++) {
      a[n] = s(p);
    }
    return a;
  }

  private static int[] ints(Packet p) {
    int[] a = new int[i(p)];
    for (int n = 0; n < a.length; n++) {
      a[n] = i(p);
    }
    return a;
  }

  /**
   * Group count, then per group a title and contact count, then per contact name, alias, status
   * and status text. Unlike ItemTree.fromBytes there is no collapsed flag, colour or avatar, so
   * avatars start empty.
   */
  private static ItemTree tree(Packet p) {
    ItemTree tree = new ItemTree();
    for (int g = i(p); g > 0; g--) {
      ItemGroup group = new ItemGroup(s(p));
      for (int c = i(p); c > 0; c--) {
        group.addItem(new Contact(s(p), s(p), i(p), s(p), new int[0], 0, 0));
      }
      tree.addNode(group);
    }
    return tree;
  }

  protected final void dispatch(Packet p, int type) {
    // Checked before the switch, so the type of a body-20 packet never matters.
    if (p.getBody() == 20) {
      // The three strings are read left to right in argument order, which every case relies on.
      link.onTranslateResult(s(p), s(p), s(p));
      return;
    }
    int n;
    switch (type) {
      case 1: link.onLoginResult(z(p), s(p)); break;
      case 2: link.onRegisterResult(z(p), s(p)); break;
      case 3: link.onLoggedOut(); break;
      case 4: link.onKicked(); break;
      case 5: link.onSessionExpired(); break;
      case 6: link.onServerBusy(); break;
      case 7: link.onServerReady(); break;
      case 8: link.onPing(); break;
      case 9: link.onError(i(p)); break;
      case 10: link.onChatMessage(s(p), s(p)); break;
      case 11: link.onMessageFailed(s(p)); break;
      case 12: link.onOfflineMessage(s(p), s(p)); break;
      case 13: link.onRequestTimeout(); break;
      case 14: link.onLoginFailed(); break;
      case 20: link.onUserOnline(s(p)); break;
      case 21: link.onUserOffline(s(p)); break;
      case 22: link.onUserState(s(p), i(p)); break;
      case 23: link.onStatusChanged(s(p), s(p)); break;
      case 24: link.onMoodChanged(s(p), s(p)); break;
      case 25: link.onNickname(s(p), s(p)); break;
      case 26: link.onUserDetails(s(p), i(p), s(p), s(p), i(p)); break;
      case 27:
        Vector list = new Vector();
        // Count-prefixed list, each Recents read as an int, a string and a count-prefixed int
        // array.
        for (n = i(p); n > 0; n--) {
          list.addElement(new Recents(i(p), s(p), ints(p)));
        }
        link.onContactList(list);
        break;
      case 28: link.onUserLevel(s(p), i(p)); break;
      case 29: link.onUserScore(s(p), i(p)); break;
      case 30: link.onRankInfo(s(p), i(p), s(p)); break;
      case 31: link.onLevelRank(s(p)); break;
      case 32: link.onAvatarLayers(s(p), ints(p)); break;
      case 33: link.onAvatar(s(p), b(p)); break;
      case 34: link.onProfile(s(p), s(p), s(p)); break;
      case 35: link.onUserValue(s(p), s(p), i(p)); break;
      case 36: link.onNickChanged(s(p)); break;
      case 37: link.onProfileField(s(p), s(p)); break;
      case 38: link.onInfo(s(p), s(p)); break;
      case 40: link.onFriendRequest(s(p), s(p)); break;
      case 42: link.onFriendAccepted(s(p), s(p)); break;
      case 43: link.onFriendRejected(s(p), s(p)); break;
      case 44: link.onContactAdded(s(p), s(p), s(p)); break;
      case 45: link.onContactRemoved(s(p)); break;
      case 46: link.onContactsCleared(); break;
      // Reads the event type, then the contact's name, alias, status and status text, then one
      // trailing string.
      case 47: link.onContactEvent(i(p), new Contact(s(p), s(p), i(p), s(p), new int[0], 0, 0), s(p)); break;
      case 50:
        n = i(p);
        // Fields are interleaved per user as user, nick, mood, level, so n 2 reads 8 fields into
        // four parallel arrays.
        String[] users = new String[n], nicks = new String[n], moods = new String[n];
        int[] levels = new int[n];
        for (int k = 0; k < n; k++) {
          users[k] = s(p);
          nicks[k] = s(p);
          moods[k] = s(p);
          levels[k] = i(p);
        }
        link.onSearchResults(users, nicks, moods, levels);
        break;
      case 54: link.onListEnd(); break;
      case 55: link.onTreeReceived(tree(p)); break;
      case 56: link.onTreeUpdated(tree(p)); break;
      case 57: link.onTreeItem(tree(p), i(p)); break;
      case 119: link.onImage(i(p), b(p)); break;
      // Types 66 and 67 share one layout and one handler.
      case 66:
      case 67: link.onSystemMessage(i(p), s(p), s(p)); break;
      case 68: link.onAlert(s(p)); break;
      case 69: link.onNotice(s(p)); break;
      case 70: link.onServerMessage(s(p)); break;
      case 71: link.onStatusText(s(p)); break;
      case 72: link.onAvailability(z(p)); break;
      case 73: link.onSyncState(z(p), MenuItem.readLong(p)); break;
      // Field order: kind, sender, data, two longs (offset and total), then the name.
      case 239: link.onFileData(i(p), s(p), b(p), MenuItem.readLong(p), MenuItem.readLong(p), s(p)); break;
      case 240: link.onTransferProgress(s(p), i(p), i(p)); break;
      case 241: link.onTransferReply(s(p), z(p), s(p)); break;
      case 243:
        // The name precedes the data on the wire but is passed second, so it is read into a local
        // first.
        String name = s(p);
        link.onFileReceived(b(p), name);
        break;
      case 244: link.onFileChunk(b(p)); break;
      case 1098: link.onGameMove(s(p), i(p), i(p), i(p)); break;
      case 1100:
        // The user, then one boolean choosing accepted or rejected.
        String user = s(p);
        if (z(p)) {
          link.onInviteAccepted(user);
        } else {
          link.onInviteRejected(user);
        }
        break;
      case 1101: link.onGameTimeout(s(p)); break;
      // A count-prefixed list of player names, then the turn owner and the seconds per turn.
      case 1102: link.onGameStart(strings(p), s(p), i(p)); break;
      case 1103: link.onGameBoard(b(p)); break;
      case 1105: link.onGameInvite(s(p), s(p), i(p), i(p), i(p)); break;
      case 1106:
        // A count followed by name/value pairs, split into two parallel arrays.
        n = i(p);
        String[] names = new String[n];
        int[] values = new int[n];
        for (int k = 0; k < n; k++) {
          names[k] = s(p);
          values[k] = i(p);
        }
        link.onNameValues(names, values);
        break;
      case 1107: link.onRoomMessage(s(p), s(p)); break;
      case 1108: link.onNameList(s(p), strings(p)); break;
      case 1109: link.onRoomInvite(s(p), s(p)); break;
      case 1110: link.onRoomJoined(s(p)); break;
      case 1111: link.onRoomLeft(s(p)); break;
      case 1112:
        Vector rooms = new Vector();
        // Count-prefixed room names collected into a Vector of strings.
        for (n = i(p); n > 0; n--) {
          rooms.addElement(s(p));
        }
        link.onRoomList(rooms);
        break;
      case 1113: link.onGameWin(s(p), i(p), i(p), i(p)); break;
    }
  }
}
