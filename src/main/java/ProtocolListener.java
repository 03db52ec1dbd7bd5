/*
 * Callback interface in which each method reports one event through plain parameters: strings,
 * numbers, arrays, byte data or item trees. An implementer has to provide every method, including
 * any it leaves empty, and the interface fixes no calling order or thread. The Vector import
 * serves onContactList and onRoomList, whose signatures leave the element types open.
 */
import java.util.Vector;

public interface ProtocolListener {
   /**
    * Names and values arrive as two separate arrays; nothing here ties their lengths together.
    */
   void onNameValues(String[] names, int[] values);

   void onTreeItem(ItemTree tree, int index);

   void onTreeUpdated(ItemTree tree);

   void onTreeReceived(ItemTree tree);

   void onNotice(String text);

   void onConnected();

   void onChatMessage(String sender, String text);

   void onOfflineMessage(String sender, String text);

   void onContactAdded(String user, String group, String name);

   void onDisconnected();

   void onLoginFailed();

   void onLoggedOut();

   void onUserValue(String user, String text, int value);

   void onContactsCleared();

   void onUserOnline(String user);

   /**
    * Offset and total are long here, while onTransferProgress reports int counts.
    */
   void onFileData(int type, String sender, byte[] data, long offset, long total, String name);

   void onUserDetails(String user, int status, String nick, String mood, int level);

   void onUserOffline(String user);

   void onFriendRequest(String user, String text);

   void onRequestTimeout();

   void onGroupMessage(String room, String sender, String text);

   void onFriendAccepted(String user, String text);

   void onFriendRejected(String user, String text);

   void onStatusChanged(String user, String status);

   void onNameList(String key, String[] names);

   void onContactEvent(int type, Contact contact, String text);

   void onContactRemoved(String user);

   void onTranslateResult(String source, String target, String text);

   void onTransferProgress(String user, int done, int total);

   void onInfo(String key, String value);

   void onServerBusy();

   void onServerReady();

   void onInviteAccepted(String user);

   void onInviteRejected(String user);

   void onRoomMessage(String room, String text);

   void onRoomInvite(String room, String user);

   void onUserState(String user, int state);

   void onKicked();

   void onContactList(Vector contacts);

   void onSessionExpired();

   void onError(int code);

   void onRoomLeft(String room);

   void onNickname(String user, String nick);

   void onRoomList(Vector rooms);

   void onAvailability(boolean available);

   void onRoomJoined(String room);

   void onMoodChanged(String user, String mood);

   void onMessageFailed(String user);

   void onTransferReply(String user, boolean accepted, String name);

   void onGameInvite(String user, String game, int kind, int level, int score);

   void onGroupMember(String room, String user, int role);

   void onGroupMembers(String room, String[] users);

   void onProfileField(String key, String value);

   void onGroupNotice(String room, String text);

   /**
    * Four arrays arrive together, and the signature sets no rule on their lengths.
    */
   void onSearchResults(String[] users, String[] nicks, String[] moods, int[] levels);

   void onAlert(String text);

   void onListEnd();

   void onAvatar(String user, byte[] data);

   void onProfile(String user, String nick, String info);

   /**
    * Receives a bare byte array with no sender or name attached.
    */
   void onFileChunk(byte[] data);

   void onPing();

   void onImage(int id, byte[] data);

   void onAvatarLayers(String user, int[] layers);

   void onUserLevel(String user, int level);

   void onSystemMessage(int type, String title, String text);

   void onGroupEvent(int type, String room, String text);

   void onRankInfo(String user, int level, String rank);

   void onLoginResult(boolean success, String text);

   void onFileReceived(byte[] data, String name);

   void onStatusText(String text);

   void onNickChanged(String nick);

   void onLevelRank(String rank);

   void onUserScore(String user, int score);

   void onServerMessage(String text);

   void onSyncState(boolean success, long time);

   void onRoomOpened(String room, String title);

   void onRoomFailed();

   void onMemberJoined(String user, String room);

   void onMemberLeft(String user, String room);

   void onMemberUnavailable(String user, String room);

   void onMemberText(String text, String room, String user);

   void onGroupChat(String sender, String room, String text);

   void onMemberList(String room, String[] names);

   void handleConnected();

   void handleClosed();

   void handleError();

   void onDatingListConnected();

   void onDatingListClosed();

   void onContactDetails(String name, String phone);

   void setDatingList(ItemTree tree);

   void onRegisterResult(boolean ok, String text);

   void onGameStart(String[] players, String turnOwner, int seconds);

   void onGameMove(String player, int col, int row, int mark);

   void onGameTimeout(String player);

   void onGameWin(String player, int col, int row, int mark);

   void onGameBoard(byte[] board);
}
