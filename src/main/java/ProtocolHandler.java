/*
 * Receives every server event through ProtocolListener and turns it into changes to the contact
 * panel, chat pages, the Caro game screen and App dialogs; run opens a chat with the selected
 * contact row. Chat pages live in App.openChats. find looks one up by user, room, translate mode
 * or download state, and show adds and registers a new one, so chat, group and the translate path
 * reuse an open page before creating one. Disconnects and logouts all end in onDisconnected, which
 * closes the session screens and finishes with the error message. Game events assume
 * CaroGameScreen.current is set, and seconds carries the turn length from onGameStart to later
 * moves.
 */
import java.util.Vector;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;

// The "chat" item of SocialScreen and the receiver of every server event (network reader thread)
public final class ProtocolHandler implements Action, ProtocolListener {
   private final SocialScreen screen;
   /**
    * Turn length from the last onGameStart, used by onGameMove to restart the deadline; 0 until a
    * game starts.
    */
   private int seconds;

   public ProtocolHandler(SocialScreen screen) {
      this.screen = screen;
   }

   public static void handlePacket(byte[] blob) {
      Recents.openLink(blob);
   }

   public final void run() {
      // Without rows there is no selection to read; only a row of type 0 opens a chat.
      ChatEntry row = this.screen.contactPanel.rows == null ? null : this.screen.contactPanel.getSelectedRow();
      if(row != null && row.type == 0) {
         OpenChannelTask.open(row);
      }
   }

   // mode 0: chat with user key, 1: group room key, 2: translate page, 3: page receiving a file
   static ChatPage find(String key, int mode) {
      Vector chats = App.getInstance().openChats;
      for(int i = 0; i < chats.size(); i++) {
         ChatPage page = (ChatPage)chats.elementAt(i);
         // Mode 0 needs an exact title match on a page that is neither a translate page nor a
         // group. Mode 1 compares info, where group pages keep their room key. Modes 2 and 3
         // ignore key, which may then be null, and return the first translate or downloading page.
         if(mode == 0 ? key.equals(page.title) && !page.translateMode && !ChatPage.isGroup(page) : mode == 1 ? key.equals(page.info) : mode == 2 ? page.translateMode : page.downloading) {
            return page;
         }
      }
      return null;
   }

   // a new page is added to the open chats and shown
   private static ChatPage show(ChatPage page) {
      App app = App.getInstance();
      // A page already in openChats is returned unchanged rather than added and registered again.
      if(!app.openChats.contains(page)) {
         app.openChats.addElement(page);
         app.addScreen(page);
      }
      return page;
   }

   private ChatPage chat(String user) {
      ChatPage page = find(user, 0);
      // A new page takes its avatar from the contact, which is an empty array for a user with no
      // row.
      return show(page != null ? page : new ChatPage(user, false, this.contact(user).avatar));
   }

   private static ChatPage group(String room, String title) {
      ChatPage page = find(room, 1);
      if(page == null) {
         // The page is titled by title, while info keeps the room key that mode 1 of find matches.
         page = new ChatPage(title, false, null);
         page.info = room;
         page.makeGroupRoom();
      }
      return show(page);
   }

   // from == null: a notice line
   private static void line(ChatPage page, String from, String text) {
      // A null sender writes a notice line with style 2, otherwise a chat line with style 1; the
      // console scroll is reset either way.
      if(from == null) {
         page.console.addMessage(text, 2);
      } else {
         page.console.addChatLine(from, text, 1);
      }
      page.console.resetScroll();
   }

   private Contact contact(String user) {
      ChatEntry row = this.screen.contactPanel.rows == null ? null : this.screen.contactPanel.findContact(user);
      // Falls back to a new Contact when the user has no row or the row has no friend object.
      return row == null || row.friend == null ? new Contact(user, "", 0, "", new int[0], 0, 0) : row.friend;
   }

   private static void ask(String text, Action yes, Action no) {
      // Yes and no are the first and third menu items; the second is null.
      App.getInstance().showDialog(text, new MenuItem(Strings.yesLabel(), yes), null, new MenuItem(Strings.noLabel(), no));
   }

   private static void stopWaiting() {
      // Closes the dialog only while the app is waiting, so a result that arrives with no wait in
      // progress leaves other dialogs alone.
      if(App.getInstance().waiting) {
         App.getInstance().closeDialog();
      }
   }

   private static void players(String[] names, int[] values) {
      App app = App.getInstance();
      Vector items = new Vector();
      for(int i = 0; i < names.length; i++) {
         // The signed-in user is left out, and each other name invites that player, with its value
         // in brackets when values are given, e.g. "ann (1200)".
         if(!names[i].equals(SocialScreen.userId)) {
            items.addElement(new MenuItem(values == null ? names[i] : names[i] + " (" + values[i] + ")", new InvitePlayerAction(app, names[i])));
         }
      }
      App.current.clear();
      app.showMenu(new Extras(items), 2);
   }

   private static void chunk(ChatPage page, byte[] data) {
      page.appendData(data);
      // Completion needs the received count to equal the buffer length exactly; with 3000 expected
      // bytes in 1000-byte chunks, the third chunk finishes with code 0 and asks to confirm the
      // file.
      if(page.downloading && page.receivedBytes == page.downloadBuffer.length) {
         page.finishDownload(0);
         page.confirmFile(page.downloadBuffer, page.title, page.downloadName, true);
      }
   }

   // the login (1,2) is already queued by Recents
   public final void onConnected() {
   }

   public final void handleConnected() {
   }

   public final void onDatingListConnected() {
   }

   public final void onDisconnected() {
      App app = App.getInstance();
      app.loggedIn = false;
      // The login form is put back before the session screens are closed.
      app.addScreen(app.loginForm);
      // Closes every open chat page, then empties the list.
      for(int i = 0; i < app.openChats.size(); i++) {
         app.closeScreen((BaseScreen)app.openChats.elementAt(i));
      }
      app.openChats.removeAllElements();
      app.closeScreen(this.screen);
      app.closeScreen(app.translateScreen);
      app.closeScreen(app.listScreen);
      app.closeScreen(CaroGameScreen.current);
      // Ends with the error -1 message, which also clears waiting.
      this.onError(-1);
   }

   public final void handleClosed() {
      this.onDisconnected();
   }

   public final void onDatingListClosed() {
      this.onDisconnected();
   }

   public final void onError(int code) {
      App.getInstance().waiting = false;
      // The message joins the error title, the code and the try-later text.
      App.getInstance().showMessage(Strings.errorTitle() + " " + code + ": " + Texts.tryLaterText());
   }

   public final void handleError() {
      this.onError(-1);
   }

   public final void onLoginResult(boolean success, String text) {
      App app = App.getInstance();
      if(success) {
         // On success the wait dialog closes, the social screen replaces the login form, and the
         // server text is shown as status.
         stopWaiting();
         app.loggedIn = true;
         app.addScreen(this.screen);
         app.closeScreen(app.loginForm);
         app.showStatus(text);
      } else {
         app.waiting = false;
         // On failure waiting is cleared, the connection is dropped and the server text is shown.
         NetworkManager.disconnect();
         app.showMessage(text);
      }
   }

   public final void onLoginFailed() {
      // Handled as a failed login result with a fixed invalid-password text.
      this.onLoginResult(false, Texts.passwordLabel() + Texts.invalidSuffix());
   }

   public final void onLoggedOut() {
      // Disconnects first, then tears the screens down the same way as a lost connection.
      NetworkManager.disconnect();
      this.onDisconnected();
   }

   public final void onKicked() {
      this.onLoggedOut();
   }

   public final void onSessionExpired() {
      this.onLoggedOut();
   }

   public final void onServerBusy() {
      App.getInstance().waiting = false;
      App.getInstance().showMessage(Texts.tryLaterText());
   }

   public final void onServerReady() {
      App.current.clear();
   }

   public final void onPing() {
      // Answers a ping with an empty packet of type 8, body 2.
      NetworkManager.send(new Packet(8, 2));
   }

   public final void onRequestTimeout() {
      // A request timeout is reported like a busy server.
      this.onServerBusy();
   }

   public final void onRegisterResult(boolean ok, String text) {
      App app = App.getInstance();
      app.waiting = false;
      // The connection is closed whether or not registration succeeded; on success the new id and
      // password are copied into the login form, which then replaces the register form.
      NetworkManager.disconnect();
      if(ok) {
         RegisterForm form = (RegisterForm)app.registerForm;
         LoginForm login = (LoginForm)app.loginForm;
         login.viskyIdField.setText(form.idField.getText());
         login.viskyPwField.setText(form.passwordField.getText());
         app.addScreen(login);
         app.closeScreen(form);
      }
      app.showMessage(text);
   }

   public final void onChatMessage(String sender, String text) {
      line(this.chat(sender), sender, text);
      // The sender's status text on the panel becomes its latest message.
      this.screen.contactPanel.setStatusText(sender, text);
      Display display = Display.getDisplay(ViTalk.instance);
      // The 300 ms vibration and the info alert sound each depend on their own App setting.
      if(App.vibrateEnabled) {
         display.vibrate(300);
      }
      if(App.soundEnabled) {
         AlertType.INFO.playSound(display);
      }
   }

   public final void onOfflineMessage(String sender, String text) {
      // Offline messages are shown exactly like live ones.
      this.onChatMessage(sender, text);
   }

   public final void onMessageFailed(String user) {
      line(this.chat(user), null, Strings.notFoundPrefix() + user + Strings.notFoundSuffix());
   }

   public final void onUserOnline(String user) {
      // Online sets state 1 and offline sets state 0; onUserState passes any state through.
      this.screen.contactPanel.setStatus(user, 1);
   }

   public final void onUserOffline(String user) {
      this.screen.contactPanel.setStatus(user, 0);
   }

   public final void onUserState(String user, int state) {
      this.screen.contactPanel.setStatus(user, state);
   }

   public final void onStatusChanged(String user, String status) {
      this.screen.contactPanel.setStatusText(user, status);
   }

   public final void onMoodChanged(String user, String mood) {
      // Mood and status both write the same status text, so whichever comes later wins.
      this.screen.contactPanel.setStatusText(user, mood);
   }

   public final void onNickname(String user, String nick) {
      this.screen.contactPanel.setNickname(user, nick);
   }

   public final void onUserDetails(String user, int status, String nick, String mood, int level) {
      this.screen.contactPanel.setStatus(user, status);
      this.screen.contactPanel.setNickname(user, nick);
      this.screen.contactPanel.setStatusText(user, mood);
      // Level is set on the contact returned by contact(), which is a new Contact when the user
      // has no row.
      this.contact(user).level = level;
   }

   public final void onContactList(Vector contacts) {
      this.screen.contactPanel.applyUpdates(contacts);
   }

   public final void onUserLevel(String user, int level) {
      this.contact(user).level = level;
   }

   public final void onUserScore(String user, int score) {
      this.contact(user).score = score;
   }

   public final void onUserValue(String user, String text, int value) {
      // The value is stored as the contact's games count.
      this.contact(user).games = value;
   }

   public final void onRankInfo(String user, int level, String rank) {
      this.contact(user).level = level;
      ChatPage page = find(user, 0);
      if(page != null) {
         // The rank is also shown on an open one-to-one chat with that user, if there is one.
         page.setRank(rank);
      }
   }

   public final void onLevelRank(String rank) {
      SocialScreen.myLevelRank = rank;
   }

   public final void onAvatarLayers(String user, int[] layers) {
      // The user's own layers go to SocialScreen.myAvatar, and any other user's to its contact.
      if(user.equals(SocialScreen.userId)) {
         SocialScreen.myAvatar = layers;
      } else {
         this.contact(user).avatar = layers;
      }
   }

   public final void onAvatar(String user, byte[] data) {
      // Shown under the name user plus ".png", e.g. "ann.png".
      ChatPage.showImage(user + ".png", data, user);
   }

   public final void onProfile(String user, String nick, String info) {
      line(this.chat(user), null, nick + ": " + info);
   }

   public final void onNickChanged(String nick) {
      SocialScreen.nickname = nick;
   }

   public final void onProfileField(String key, String value) {
      App.getInstance().showMessage(key + ": " + value);
   }

   public final void onInfo(String key, String value) {
      this.onProfileField(key, value);
   }

   public final void onContactDetails(String name, String phone) {
      App.getInstance().showMessage(name + ": " + phone);
   }

   public final void onFriendRequest(String user, String text) {
      // Yes runs FlagOnAction and no runs FlagOffAction, both for that user.
      ask(user + ": " + text, new FlagOnAction(App.getInstance(), user), new FlagOffAction(App.getInstance(), user));
   }

   public final void onFriendAccepted(String user, String text) {
      App.getInstance().showNotice(user + ": " + text);
   }

   public final void onFriendRejected(String user, String text) {
      App.getInstance().showNotice(user + ": " + text);
   }

   public final void onContactAdded(String user, String group, String name) {
      ContactPanel panel = this.screen.contactPanel;
      // The tree is created on the first add when the panel has none.
      if(panel.contactData == null) {
         panel.setContactData(new ItemTree());
      }
      // A contact already on the panel is not added to another group or to friends a second time.
      if(!panel.hasContact(user)) {
         panel.contactData.putItem(group, new Contact(user, name, 0, "", new int[0], 0, 0));
         panel.rebuildRows();
         // The friends list of App.data tracks the names added to the panel.
         App.getInstance().data.friends.addElement(user);
      }
   }

   public final void onContactRemoved(String user) {
      this.screen.contactPanel.removeContact(user);
      App.getInstance().data.friends.removeElement(user);
   }

   public final void onContactsCleared() {
      this.screen.clearContacts();
   }

   // type 0 add, 1 update, 2 move to the group text
   public final void onContactEvent(int type, Contact contact, String text) {
      if(type == 0) {
         this.onContactAdded(contact.getName(), text, contact.getAlias());
      } else if(type == 2) {
         this.screen.contactPanel.moveContact(contact.getName(), text);
      } else {
         // Any type other than 0 and 2 is treated as an update through onUserDetails.
         this.onUserDetails(contact.getName(), contact.getStatus(), contact.getAlias(), contact.getStatusText(), contact.level);
      }
   }

   // picking a found user opens the chat with it
   public final void onSearchResults(String[] users, String[] nicks, String[] moods, int[] levels) {
      Vector items = new Vector();
      for(int i = 0; i < users.length; i++) {
         // Each entry reads "user (nick)", e.g. "ann (Annie)", and its row carries only the name
         // for OpenChannelTask.
         ChatEntry row = new ChatEntry();
         row.name = users[i];
         items.addElement(new MenuItem(users[i] + " (" + nicks[i] + ")", new OpenChannelTask(this.screen.contactPanel, row)));
      }
      App.getInstance().showMenu(new Extras(items), 2);
   }

   public final void onListEnd() {
      this.screen.contactPanel.loading = false;
      App.current.clear();
   }

   /**
    * save numbers the contacts and writes the tree under flag false before the social panel
    * receives it. The same tree object then goes to the data panel, and friends is rebuilt from
    * every contact name in tree order.
    */
   public final void setDatingList(ItemTree tree) {
      this.screen.contactPanel.setContactData(tree.save(false, SocialScreen.userId));
      App.getInstance().data.contactPanel.setContactData(tree);
      Vector friends = App.getInstance().data.friends;
      friends.removeAllElements();
      for(int g = 0; g < tree.items.size(); g++) {
         Vector contacts = ((ItemGroup)tree.items.elementAt(g)).items;
         for(int c = 0; c < contacts.size(); c++) {
            friends.addElement(((Contact)contacts.elementAt(c)).getName());
         }
      }
   }

   public final void onTreeReceived(ItemTree tree) {
      // Every tree event replaces the list screen's data, and onTreeItem does not use its index.
      App.getInstance().listScreen.panel.setContactData(tree);
   }

   public final void onTreeUpdated(ItemTree tree) {
      this.onTreeReceived(tree);
   }

   public final void onTreeItem(ItemTree tree, int index) {
      this.onTreeReceived(tree);
   }

   public final void onImage(int id, byte[] data) {
      ImageCache.storeImage(id, data);
   }

   public final void onSystemMessage(int type, String title, String text) {
      // Opens or reuses the chat titled by the message title, adds the text as a notice and brings
      // that chat to the front.
      ChatPage page = this.chat(title);
      line(page, null, text);
      App.getInstance().setScreen(page);
   }

   public final void onAlert(String text) {
      // An alert calls Recents.passwordChanged with false and a notice calls it with true, before
      // showing the text.
      Recents.passwordChanged(false);
      App.getInstance().showAlert(text);
   }

   public final void onNotice(String text) {
      Recents.passwordChanged(true);
      App.getInstance().showNotice(text);
   }

   public final void onServerMessage(String text) {
      App.getInstance().showMessage(text);
   }

   public final void onStatusText(String text) {
      App.current.showStatus(text);
   }

   public final void onAvailability(boolean available) {
      App.getInstance().translateScreen.setActive(available);
   }

   public final void onSyncState(boolean success, long time) {
      // Only a successful sync shows the saved notice.
      if(success) {
         App.getInstance().showNotice(Strings.savedNotice());
      }
   }

   // kind 0: offer of the file name (total bytes), 1: the next chunk
   public final void onFileData(int type, String sender, byte[] data, long offset, long total, String name) {
      ChatPage page = this.chat(sender);
      if(type == 0) {
         // An offer stores the name, marks the page downloading and asks to confirm the total,
         // cast to int.
         page.downloadName = name;
         page.downloading = true;
         page.confirmTransfer((int)total, false);
      } else {
         chunk(page, data);
      }
   }

   public final void onFileChunk(byte[] data) {
      // A chunk with no sender goes to the first downloading page, and is dropped when there is
      // none.
      ChatPage page = find(null, 3);
      if(page != null) {
         chunk(page, data);
      }
   }

   public final void onFileReceived(byte[] data, String name) {
      ChatPage.showImage(name, data, name);
   }

   public final void onTransferProgress(String user, int done, int total) {
      // Each progress report just sends the next chunk on that user's page.
      this.chat(user).sendNextChunk();
   }

   public final void onTransferReply(String user, boolean accepted, String name) {
      ChatPage page = this.chat(user);
      // Acceptance starts the upload from byte 0 with progress shown; a refusal ends a download
      // with code 1, otherwise an upload with code 2.
      if(accepted) {
         page.showUploadProgress = true;
         page.sentBytes = 0;
         page.sendNextChunk();
      } else if(page.downloading) {
         page.finishDownload(1);
      } else if(page.uploading) {
         page.finishUpload(2);
      }
   }

   public final void onTranslateResult(String source, String target, String text) {
      // Closes the wait dialog, then reuses the first translate page or creates one titled and
      // targeted by the source.
      stopWaiting();
      ChatPage page = find(null, 2);
      if(page == null) {
         page = new ChatPage(source, true, null);
         page.chatTarget = source;
      }
      line(show(page), source, text);
   }

   public final void onRoomOpened(String room, String title) {
      // Opens or reuses the room's page and brings it to the front.
      App.getInstance().setScreen(group(room, title));
   }

   public final void onRoomFailed() {
      App.getInstance().showMessage(Texts.tryLaterText());
   }

   public final void onMemberJoined(String user, String room) {
      // Member events each add a notice "user: label" to the room page, creating it titled by the
      // room key when it is not open.
      line(group(room, room), null, user + ": " + Strings.onLabel());
   }

   public final void onMemberLeft(String user, String room) {
      line(group(room, room), null, user + ": " + Strings.offLabel());
   }

   public final void onMemberUnavailable(String user, String room) {
      line(group(room, room), null, user + ": " + Strings.noLabel());
   }

   public final void onMemberText(String text, String room, String user) {
      line(group(room, room), null, user + ": " + text);
   }

   // another member wrote: the three-line rule of ChatPage starts again
   public final void onGroupChat(String sender, String room, String text) {
      // These fields are set on whichever screen is current, which may not be the room page.
      App.current.lastGroupSender = sender;
      App.current.groupMessageCount = 0;
      line(group(room, room), sender, text);
   }

   public final void onMemberList(String room, String[] names) {
      StringBuffer text = new StringBuffer();
      for(int i = 0; i < names.length; i++) {
         // Names are joined with ", ", so ["a", "b", "c"] gives "a, b, c".
         text.append(i > 0 ? ", " : "").append(names[i]);
      }
      line(group(room, room), null, text.toString());
   }

   public final void onGroupEvent(int type, String room, String text) {
      // Type 0 opens the room with text as its title; any other type shows the failure message.
      if(type == 0) {
         this.onRoomOpened(room, text);
      } else {
         this.onRoomFailed();
      }
   }

   public final void onGroupMessage(String room, String sender, String text) {
      this.onGroupChat(sender, room, text);
   }

   public final void onGroupMember(String room, String user, int role) {
      // Role 0 means joined, 1 left, and anything else unavailable.
      if(role == 0) {
         this.onMemberJoined(user, room);
      } else if(role == 1) {
         this.onMemberLeft(user, room);
      } else {
         this.onMemberUnavailable(user, room);
      }
   }

   public final void onGroupMembers(String room, String[] users) {
      this.onMemberList(room, users);
   }

   public final void onGroupNotice(String room, String text) {
      line(group(room, room), null, text);
   }

   public final void onGameInvite(String user, String game, int kind, int level, int score) {
      // Accept runs OpenFileAction and refuse runs CloseFileAction, both for the inviting user.
      ask(user + ": " + game + " (" + level + ")", new OpenFileAction(App.getInstance(), user), new CloseFileAction(App.getInstance(), user));
   }

   public final void onInviteAccepted(String user) {
      // The game screen is created with the accepting user as opponent and mark 1 for the local
      // player.
      CaroGameScreen game = new CaroGameScreen(user);
      game.opponentName = user;
      game.playerMark = 1;
      App.getInstance().addScreen(game);
   }

   public final void onInviteRejected(String user) {
      App.getInstance().showMessage(user + ": " + Strings.noLabel());
   }

   public final void onGameStart(String[] players, String turnOwner, int seconds) {
      CaroGameScreen game = CaroGameScreen.current;
      game.players = players;
      game.turnOwner = turnOwner;
      this.seconds = seconds;
      // The deadline is now plus seconds; multiplying by 1000L keeps the product a long, so 30
      // seconds gives now plus 30000 ms.
      game.turnDeadline = System.currentTimeMillis() + seconds * 1000L;
      game.winner = null;
   }

   public final void onGameMove(String player, int col, int row, int mark) {
      CaroGameScreen game = CaroGameScreen.current;
      game.applyMove(col, row, mark);
      // After a move the turn passes to the signed-in user, so every incoming move counts as the
      // opponent's.
      game.turnOwner = SocialScreen.userId;
      game.turnDeadline = System.currentTimeMillis() + this.seconds * 1000L;
   }

   // player ran out of time: the other one wins
   public final void onGameTimeout(String player) {
      CaroGameScreen game = CaroGameScreen.current;
      game.turnDeadline = 0L;
      game.turnOwner = "";
      // A timeout by the signed-in user gives the win to the opponent; any other player's timeout
      // gives it to the signed-in user.
      game.winner = player.equals(SocialScreen.userId) ? game.opponentName : SocialScreen.userId;
   }

   public final void onGameWin(String player, int col, int row, int mark) {
      CaroGameScreen game = CaroGameScreen.current;
      game.applyMove(col, row, mark);
      // A zero deadline and an empty turn owner end the game after the winning move is placed.
      game.turnDeadline = 0L;
      game.turnOwner = "";
      game.winner = player;
   }

   public final void onGameBoard(byte[] board) {
      CaroGameScreen.current.loadBoard(board);
   }

   public final void onRoomMessage(String room, String text) {
      CaroGameScreen.current.setNotice(text);
   }

   public final void onNameValues(String[] names, int[] values) {
      // Both player lists use the same menu; onNameList passes no values, so its entries have no
      // brackets.
      players(names, values);
   }

   public final void onNameList(String key, String[] names) {
      players(names, null);
   }

   public final void onRoomInvite(String room, String user) {
      App.getInstance().showMessage(user + ": " + room);
   }

   public final void onRoomJoined(String room) {
      App.getInstance().showNotice(room);
   }

   public final void onRoomLeft(String room) {
      // Closes the page whose info matches the room.
      App.getInstance().closeScreen(find(room, 1));
   }

   public final void onRoomList(Vector rooms) {
      String[] names = new String[rooms.size()];
      // copyInto needs an array at least as long as the Vector, hence the size()-long array.
      rooms.copyInto(names);
      App.getInstance().showItems(names);
   }
}
