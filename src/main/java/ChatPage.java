/*
 * Chat screen for one conversation: a message console sits above a text input, with a softkey
 * menu, and the page runs file transfers in both directions. An outgoing file goes through
 * beginUpload, then repeated sendNextChunk calls, and ends in finishUpload. An incoming file is
 * offered through confirmTransfer; acceptDownload must allocate its buffer before appendData can
 * fill it, and finishDownload closes it. The transfer flags and percentages are shared with
 * paintOverlay, which draws the progress lines, and with updateReceivedFileItem, which shows or
 * hides a received-file entry. On wide screens paintBackground draws the partner's and the user's
 * layered avatars, and handleInput sends typed text as a private, group or translate message.
 */
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ChatPage extends BaseScreen {
   /**
    * Bytes per upload chunk. Any value below 1024, including the starting 0, is replaced with 5120
    * on the next sendNextChunk call.
    */
   int chunkSize = 0;
   private int myRankWidth;
   private int rankWidth;
   /**
    * Partner's avatar. Element 0 is the panel fill colour, paintBackground skips element 1, and
    * each later element is one image layer.
    */
   private int[] avatar = null;
   public boolean translateMode;
   public String chatTarget;
   public String title2;
   private String rankText;
   public ChatView console;
   TextInputField input;
   private boolean groupMode;
   private final Extras actionList;
   private final Vector actions;
   private int avatarX;
   private int avatarY;
   private int avatarWidth;
   private int avatarHeight;
   private int avatarCenterX;
   private int avatarCenterY;
   private int myAvatarX;
   private int myAvatarY;
   private int myAvatarWidth;
   private int myAvatarHeight;
   private int myAvatarCenterX;
   private int myAvatarCenterY;
   private MenuItem fileItem;
   private MenuItem memoryCardItem;
   private MenuItem cancelSendItem;
   private MenuItem cancelReceiveItem;
   private MenuItem savedFilesItem;
   private MenuItem takePhotoItem;
   private MenuItem receivedFileItem;
   /**
    * Items of the file submenu. This list, the cancel items and the received-file item are built
    * only outside translate mode, so the transfer methods need a page that is not in translate
    * mode.
    */
   private Vector fileActions;
   boolean uploading;
   /**
    * beginUpload and finishUpload both set this to false; paintOverlay draws the sending
    * percentage only while it is true.
    */
   boolean showUploadProgress;
   boolean downloading;
   /**
    * True from the first appended chunk until the download ends; paintOverlay uses it to choose
    * which progress lines to draw.
    */
   private boolean receivingData;
   int uploadPercent;
   private int downloadPercent;
   /**
    * acceptDownload sizes this to the announced length, and finishDownload leaves it in place so
    * that the finished file can still be offered.
    */
   public byte[] downloadBuffer;
   int receivedBytes;
   private byte[] uploadData;
   int sentBytes;
   String downloadName;
   /**
    * Size of the transfer last shown in confirmTransfer, or -1 when that offer was for an outgoing
    * file.
    */
   int offerSize;

   /**
    * Only names ending in .png, compared without regard to case, open a viewer; any other name
    * leaves the call without effect.
    */
   public static void showImage(String name, byte[] data, String sender) {
      if(name.toLowerCase().endsWith(".png")) {
         ImageViewer viewer;
         (viewer = new ImageViewer()).setSaveCommand(0);
         viewer.setForwardCommand(1);
         viewer.loadImage(data, sender, name, true);
      }

   }

   public final void acceptDownload(int size) {
      // Ignored unless a download is pending and the size is not negative; a size of 0 still
      // yields an empty buffer.
      if(!this.downloading || size < 0) {
         return;
      }
      this.receivingData = false;
      this.receivedBytes = 0;
      // Sizes over 2000 show in whole thousands: 2500 reads as 2 KBs, while 1500 reads as 1500
      // bytes.
      this.console.addMessage(Strings.receivingFile() + this.downloadName + " (" + (size > 2000?size / 1000:size) + (size > 2000?" KBs":" bytes") + ")", 2);
      this.console.resetScroll();
      this.downloadBuffer = new byte[size];
      Recents.replyTransfer(true, this.title);
      // Cancel-receive goes after take-photo, or after cancel-send while an upload runs, so the
      // two cancel items sit side by side.
      if(!this.uploading) {
         this.insertAfter(this.cancelReceiveItem, this.takePhotoItem);
      } else {
         this.insertAfter(this.cancelReceiveItem, this.cancelSendItem);
      }

   }

   public final void confirmTransfer(int size, boolean outgoing) {
      // The dialog shows the size in whole thousands, so 1999 appears as 1; the accept action gets
      // the direction flag.
      this.offerSize = outgoing ? -1 : size;
      App.getInstance().showDialog((outgoing ? FileBrowser.getInstance().selectedItem : this.downloadName) + Strings.downloadSizePrefix() + size / 1000 + Strings.downloadSizeSuffix(), null, new MenuItem(Strings.acceptLabel(), new ApplyAction(this, outgoing)), new MenuItem(Strings.cancelLabel(), new CloseTask(this)));
   }

   protected final void browseMemoryCard() {
      try {
         FileStore store = FileStore.getInstance();
         FileBrowser browser;
         (browser = FileBrowser.getInstance()).folderCallback = new FileLoadAction(this, browser, store);
         browser.fileCallback = new UploadFileAction(this, browser, store);
         browser.show(Strings.selectFileTitle(), 0, 0);
      } catch (ClassNotFoundException err) {
         App.restoreDisplay();
         App.getInstance().showAlert(Strings.fileApiUnsupported());
      } catch (Exception err) {
         App.restoreDisplay();
         App.getInstance().showAlert(Strings.getErrorMessage());
      }

   }

   /**
    * Runs the same actions as the cancel menu items, so cancelling here takes the menu's path;
    * each runs only while its transfer is active.
    */
   public final void cancelTransfers() {
      if(this.downloading) {
         this.cancelReceiveItem.action.run();
      }

      if(this.uploading) {
         this.cancelSendItem.action.run();
      }

   }

   /**
    * Leaves the submenu unchanged when the anchor is not in it.
    */
   private void insertAfter(MenuItem item, MenuItem anchor) {
      int index;
      if((index = this.fileActions.indexOf(anchor)) >= 0) {
         this.fileActions.insertElementAt(item, index + 1);
      }

   }

   public final void confirmFile(byte[] data, String sender, String name, boolean received) {
      // The conditional binds around the concatenation: a received file shows just the received
      // label, and any other file shows the from-label followed by the sender.
      String prefix = received?Strings.receivedFile():Strings.fileFrom() + sender;
      // The save option is passed as null when App.hasFileApi rejects the name, so the dialog then
      // offers open and cancel only.
      App.getInstance().showDialog(prefix + ": " + name + " (" + (data.length > 2000?data.length / 1000:data.length) + (data.length > 2000?" KBs":" bytes") + ")", new MenuItem(Strings.openLabel(), new ConnectAction(this, name, data, sender)), App.hasFileApi(name)?new MenuItem(Strings.saveLabel(), new SaveFileAction(this, name, data, sender)):null, new MenuItem(Strings.cancelLabel(), new CloseDialogAction(this)));
   }

   // mode 1 keeps the last 10 characters, mode 2 the first 6 and the last 4;
   // characters that are not allowed are replaced with '_'
   public static final String truncateName(String name, int mode) {
      String result = name;
      // Example with the 14-character name abcdefghijklmn: mode 1 gives efghijklmn and mode 2
      // gives abcdefklmn. Other modes, and names of up to 10 characters, keep their length.
      if(mode == 1) {
         if(name.length() > 10) {
            result = name.substring(name.length() - 10);
         }
      } else if(mode == 2 && name.length() > 10) {
         result = name.substring(0, 6) + name.substring(name.length() - 4);
      }

      for(int i = 0; i < Loader.invalidChars.length; i++) {
         int index;
         // Each replacement triggers a new scan from the start, so every occurrence of each
         // invalid character is replaced.
         while((index = result.indexOf(Loader.invalidChars[i])) != -1) {
            result = result.substring(0, index) + "_" + result.substring(index + 1);
         }
      }

      return result;
   }

   public final void beginUpload(String fileName, byte[] data) {
      // A call made while a file is still uploading is ignored, and its data is dropped.
      if(!this.uploading) {
         this.uploadData = data;
         int length = this.uploadData.length;
         this.uploading = true;
         this.showUploadProgress = false;
         String user = this.title;
         System.out.println("username = " + user + "; fileName = " + fileName);
         // The header packet carries the file name, the byte length and the partner's name, in
         // that order; the bytes themselves follow through sendNextChunk.
         Packet packet = new Packet(238, 13);
         MenuItem.writeString(fileName, packet);
         MenuItem.writeInt(length, packet);
         MenuItem.writeString(user, packet);
         NetworkManager.send(packet);
         // Appended at the end of the file submenu; finishUpload removes it again.
         this.fileActions.addElement(this.cancelSendItem);
         this.console.addMessage(Strings.sendingFileTo() + this.title + Strings.fileSeparator() + fileName + " (" + (length > 2000?length / 1000:length) + (length > 2000?" KBs":" bytes") + ")", 2);
         this.console.resetScroll();
      }
   }

   /**
    * Sends one chunk per call, so the caller has to keep calling until finishUpload ends the
    * upload.
    */
   public final void sendNextChunk() {
      if(this.uploading && this.uploadData != null) {
         if(this.chunkSize < 1024) {
            this.chunkSize = 5120;
         }

         // Example with 12000 bytes and 5120-byte chunks: the first two calls send 5120 each, then
         // the third finds 10240 not below 6880 and sends the last 1760 before finishing.
         if(this.sentBytes < this.uploadData.length - this.chunkSize) {
            Recents.sendFileChunk(this.uploadData, this.sentBytes, this.chunkSize, this.title);
            this.sentBytes += this.chunkSize;
            if(this.sentBytes >= this.uploadData.length) {
               this.finishUpload(0);
            }
         } else {
            Recents.sendFileChunk(this.uploadData, this.sentBytes, this.uploadData.length - this.sentBytes, this.title);
            this.finishUpload(0);
         }

         // Taken after the send. The final-chunk branch does not advance sentBytes, so the example
         // above yields 85 here; an empty file counts as 100.
         this.uploadPercent = this.uploadData.length > 0 ? 100 * this.sentBytes / this.uploadData.length : 100;
      }

   }

   /**
    * Result 0 writes the sent line, 1 a cancel line under the user's own id, 2 a reject line under
    * the partner's name and 3 a failure line. Any other value clears the state without a console
    * line.
    */
   public final void finishUpload(int result) {
      this.uploading = false;
      this.showUploadProgress = false;
      int index;
      if((index = this.fileActions.indexOf(this.cancelSendItem)) >= 0) {
         this.fileActions.removeElementAt(index);
      }

      if(result == 0) {
         this.console.addMessage(Strings.fileSentTo() + this.title + "!", 2);
      } else if(result == 1) {
         this.console.addMessage(SocialScreen.userId + Strings.transferCancelled(), 2);
      } else if(result == 2) {
         this.console.addMessage(this.title + Strings.transferRejected(), 2);
      } else if(result == 3) {
         this.console.addMessage(this.title + Strings.transferFailed(), 2);
      }

      this.console.resetScroll();
   }

   /**
    * The buffer and name are kept for updateReceivedFileItem. Here 1 puts the partner's name
    * before the cancel text and 2 puts the user's own id before the reject text, the reverse of
    * finishUpload.
    */
   public final void finishDownload(int result) {
      this.downloading = false;
      this.receivingData = false;
      this.fileActions.removeElement(this.cancelReceiveItem);
      if(result == 0) {
         this.console.addMessage(Strings.fileReceivedFrom() + this.title + "!", 2);
      } else if(result == 1) {
         this.console.addMessage(this.title + Strings.transferCancelled(), 2);
      } else if(result == 2) {
         this.console.addMessage(SocialScreen.userId + Strings.transferRejected(), 2);
      }

      this.console.resetScroll();
   }

   protected final void startCapture() {
      // The callback is set before capture starts, so the result comes back to this page.
      CameraCanvas.getInstance().callback = new CaptureCallback(this);
      CameraCanvas.getInstance().startCapture();
   }

   // reads the number stored in the record "F_<name>S_"
   public static final int readStoredInt(String name) {
      byte[] data;
      // Returns -1, after an alert, both when the record is missing and when its text is not an
      // integer.
      if((data = App.readRecord("F_" + name + "S_")) == null) {
         App.getInstance().showAlert("File not found");
         App.restoreDisplay();
         return -1;
      }

      String text = new String(data);
      try {
         return Integer.parseInt(text);
      } catch (Exception err) {
         App.getInstance().showAlert("Error in reading file. Error code: " + err.toString());
         App.restoreDisplay();
         return -1;
      }
   }

   protected final void browseSavedFiles() {
      FileBrowser browser;
      DownloadTask callback;
      (browser = FileBrowser.getInstance()).folderCallback = callback = new DownloadTask(this);
      browser.fileCallback = new EnterDirectoryTask(this, browser);
      browser.show(Strings.selectFileTitle(), -1, 1);
   }

   /**
    * Each of these four methods runs its worker on a new thread, so the call returns before the
    * file work is done.
    */
   public final void sendCardFile() {
      (new Thread(new ReadSerializedFileWorker(this))).start();
   }

   public final void showCardImage() {
      (new Thread(new PreviewImageWorker(this))).start();
   }

   public final void showSavedImage() {
      (new Thread(new FileReadTask(this))).start();
   }

   public final void sendSavedFile() {
      (new Thread(new LoadFileWorker(this))).start();
   }

   public final void appendData(byte[] chunk) {
      // Chunks are ignored when no download is pending, when acceptDownload has not yet made the
      // buffer, or when the chunk is null.
      if(this.downloading && this.downloadBuffer != null && chunk != null) {
         this.receivingData = true;

         // Bytes past the announced size are dropped: a 4000-byte buffer holding 3500 takes only
         // 500 of a 1000-byte chunk.
         int count = Math.min(chunk.length, this.downloadBuffer.length - this.receivedBytes);
         for(int i = 0; i < count; i++) {
            this.downloadBuffer[this.receivedBytes] = chunk[i];
            ++this.receivedBytes;
         }

         // Example: 1000 of 4000 bytes gives 25.
         this.downloadPercent = this.downloadBuffer.length > 0 ? 100 * this.receivedBytes / this.downloadBuffer.length : 100;
         String user = this.title;
         // A packet naming the partner goes out after every chunk, even one that copied nothing.
         Packet packet = new Packet(240, 13);
         MenuItem.writeString(user, packet);
         NetworkManager.send(packet);
      }

   }

   public final void paintOverlay(Graphics g) {
      // Each line is centred by (contentWidth - width) >> 1, since subtraction binds before the
      // shift. A single line sits two font heights plus 5 pixels above the bottom; with both
      // transfers, sending moves up to three heights.
      if(this.showUploadProgress && !this.receivingData) {
         String text = Strings.sendingProgress() + this.uploadPercent + "%";
         TextUtil.drawAlignedString(g, text, contentWidth - TextUtil.textWidth(text) >> 1, contentHeight - (TextUtil.fontHeight() << 1) - 5, 0);
         return;
      }

      if(!this.showUploadProgress && this.receivingData) {
         String text = Strings.receivingProgress() + this.downloadPercent + "%";
         TextUtil.drawAlignedString(g, text, contentWidth - TextUtil.textWidth(text) >> 1, contentHeight - (TextUtil.fontHeight() << 1) - 5, 0);
         return;
      }

      if(this.showUploadProgress && this.receivingData) {
         String text = Strings.sendingProgress() + this.uploadPercent + "%";
         TextUtil.drawAlignedString(g, text, contentWidth - TextUtil.textWidth(text) >> 1, contentHeight - TextUtil.fontHeight() * 3 - 5, 0);
         String received = Strings.receivingProgress() + this.downloadPercent + "%";
         TextUtil.drawAlignedString(g, received, contentWidth - TextUtil.textWidth(received) >> 1, contentHeight - (TextUtil.fontHeight() << 1) - 5, 0);
      }

   }

   public final void paintBackground(Graphics g) {
      // Panels appear only on screens at least 240 wide, with the sidebar on and outside translate
      // mode; the partner's box is at the top and the user's own box near the bottom.
      if(MainCanvas.screenWidth >= 240 && this.console.hasSidebar && !this.translateMode) {
         if(this.avatar != null && this.avatar.length > 0) {
            g.setColor(this.avatar[0]);
            g.fillRect(this.avatarX, this.avatarY, this.avatarWidth, this.avatarHeight);
            g.setColor(ColorPalette.borderColor());
            g.drawRect(this.avatarX, this.avatarY, this.avatarWidth - 1, this.avatarHeight);

            // each layer packs the x offset, the y offset and the image id
            for(int i = 2; i < this.avatar.length; i++) {
               // Example: 0xFE050012 gives dx -2 from the signed top byte, dy 5 from the signed
               // second byte and image id 18 from the low 16 bits.
               int dx = this.avatar[i] >> 24;
               int dy = this.avatar[i] << 8 >> 24;
               Image image;

               // Layers for which getImage returns null are skipped.
               if((image = ImageCache.getImage((short)this.avatar[i])) != null) {
                  g.drawImage(image, this.avatarCenterX + dx, this.avatarCenterY + dy, 0);
               }
            }

            if(this.rankText != null) {
               // The bar width comes from setRank, so the bar is sized only after setRank has
               // measured the rank.
               TextUtil.drawGradientBar(g, this.avatarX + 9, this.avatarY + 3, this.rankWidth - 3, 9, 16553622, 16212321, 14954801);
               g.drawRegion(ContactPanel.rankIcon, ContactPanel.iconLayout[5][0], 0, ContactPanel.iconLayout[5][1], 13, 0, this.avatarX + 3, this.avatarY + 2, 0);
               g.drawImage(ContactPanel.levelIcon, this.avatarX + ContactPanel.iconLayout[5][1] + 4, this.avatarY + 4, 0);
               // Text starts after the rank icon width, 1 pixel, the 13-pixel level icon and a
               // 4-pixel gap, the same parts setRank adds.
               TextUtil.drawText(this.rankText, this.avatarX + ContactPanel.iconLayout[5][1] + 1 + 13 + 4, this.avatarY + 4, 0, g, 1);
            }
         }

         // The user's own avatar comes from SocialScreen.myAvatar in the same layout, whatever
         // this page's avatar holds.
         if(SocialScreen.myAvatar != null && SocialScreen.myAvatar.length > 0) {
            int[] layers;
            g.setColor((layers = SocialScreen.myAvatar)[0]);
            g.fillRect(this.myAvatarX, this.myAvatarY, this.myAvatarWidth, this.myAvatarHeight);
            g.setColor(ColorPalette.borderColor());
            g.drawRect(this.myAvatarX, this.myAvatarY, this.myAvatarWidth - 1, this.myAvatarHeight);

            for(int i = 2; i < layers.length; i++) {
               int dx = layers[i] >> 24;
               int dy = layers[i] << 8 >> 24;
               Image image;

               if((image = ImageCache.getImage((short)layers[i])) != null) {
                  g.drawImage(image, this.myAvatarCenterX + dx, this.myAvatarCenterY + dy, 0);
               }
            }

            if(SocialScreen.myLevelRank != null) {
               TextUtil.drawGradientBar(g, this.myAvatarX + 9, this.myAvatarY + 3, this.myRankWidth - 3, 9, 16553622, 16212321, 14954801);
               g.drawRegion(ContactPanel.rankIcon, ContactPanel.iconLayout[5][0], 0, ContactPanel.iconLayout[5][1], 13, 0, this.myAvatarX + 3, this.myAvatarY + 2, 0);
               g.drawImage(ContactPanel.levelIcon, this.myAvatarX + ContactPanel.iconLayout[5][1] + 4, this.myAvatarY + 4, 0);
               TextUtil.drawText(SocialScreen.myLevelRank, this.myAvatarX + ContactPanel.iconLayout[5][1] + 1 + 13 + 4, this.myAvatarY + 4, 0, g, 1);
            }
         }
      }

      super.paintBackground(g);
   }

   public ChatPage(String title, boolean translateMode, int[] avatar) {
      this.fixedLayout = true;
      this.translateMode = translateMode;
      this.avatar = avatar;
      this.title = title;
      this.input = new TextInputField();
      this.input.showButtons = false;
      // The input sits just above the softkey bar, and the console takes the height that is left,
      // so the input must be sized first.
      this.input.setBounds(0, contentHeight - App.barHeight - App.lineHeight - 8, contentWidth - 1, App.lineHeight + 6);
      this.console = new ChatView(1, 1, contentWidth - 3, contentHeight - App.barHeight - this.input.height - 1);
      this.addItem(this.console);
      this.addItem(this.input);
      this.selectItem(this.input);
      this.actions = new Vector();
      this.actions.addElement(new MenuItem(Strings.clearScreenLabel(), new ClearScreenTask(this)));
      this.actions.addElement(new MenuItem(Strings.sendLabel(), new SendMessageTask(this)));
      if(!translateMode) {
         this.fileActions = new Vector();
         this.memoryCardItem = new MenuItem(Strings.memoryCardLabel(), new RefreshTask(this));
         this.fileActions.addElement(this.memoryCardItem);
         this.savedFilesItem = new MenuItem(Strings.savedFilesLabel(), new RefreshFolderTask(this));
         this.fileActions.addElement(this.savedFilesItem);
         this.takePhotoItem = new MenuItem(Strings.takePhotoLabel(), new RestartAction(this));
         this.fileActions.addElement(this.takePhotoItem);
         this.receivedFileItem = new MenuItem(Strings.receivedFile(), new RefreshScreenAction(this));
         // The file entry has no action of its own; choosing it opens the submenu built from
         // fileActions.
         this.fileItem = new MenuItem(Strings.fileMenuPrefix() + " file", null);
         this.fileItem.submenu = new Extras(this.fileActions);
         this.actions.addElement(this.fileItem);
         // The friend entry appears only when the partner is not already in the friends list.
         if(!App.getInstance().data.friends.contains(title)) {
            this.actions.addElement(new MenuItem(Strings.friendLabel(), new RemoveFriendTask(this)));
         }

         // The cancel items start outside the submenu; beginUpload and acceptDownload insert them,
         // and the finish methods take them out.
         this.cancelSendItem = new MenuItem(Strings.cancelSendLabel(), new DeleteFileTask(this));
         this.cancelReceiveItem = new MenuItem(Strings.cancelReceiveLabel(), new ArchiveTask(this));
      }

      this.actions.addElement(new MenuItem(Strings.copyLabel(), new UpdateDirectoryTask(this)));
      this.actions.addElement(new MenuItem(Strings.pasteLabel(), new PasteTextAction(this)));
      // The avatar toggle is offered only where paintBackground can draw avatars.
      if(MainCanvas.screenWidth >= 240 && !translateMode) {
         this.console.hasSidebar = true;
         this.actions.addElement(new MenuItem(Strings.toggleAvatarLabel(), new ToggleOptionAction(this)));
      } else {
         this.console.hasSidebar = false;
      }

      if(!translateMode) {
         this.actions.addElement(new MenuItem(Strings.homeLabel(), new ShowHomeAction(this)));
      }

      this.actions.addElement(new MenuItem(Strings.closeLabel(), new CloseChatAction(this)));
      this.actionList = new Extras(this.actions);
      this.leftKey = new MenuItem(Strings.menuLabel(), new OpenAction(this, translateMode));
      this.rightKey = new MenuItem(Strings.closeLabel(), new CloseChatAction(this));
      this.centerKey = new MenuItem(Strings.selectLabel(), null);
      // A pending app notice is shown in the console when the page opens.
      if(App.notice != null) {
         this.console.addMessage(App.notice, 2);
      }

      // Both avatar boxes are 50 by 100 and end 2 pixels from the right edge; with contentWidth
      // 240, x is 188 and the centre x is 213.
      this.avatarX = contentWidth - 52;
      this.avatarY = App.titleHeight + 5;
      this.avatarWidth = 50;
      this.avatarHeight = 100;
      this.avatarCenterX = this.avatarX + (this.avatarWidth >> 1);
      this.avatarCenterY = this.avatarY + (this.avatarHeight >> 1);
      this.myAvatarX = contentWidth - 52;
      // The user's own box starts 110 pixels plus the title height above the bottom of the content
      // area.
      this.myAvatarY = contentHeight - 110 - App.titleHeight;
      this.myAvatarWidth = 50;
      this.myAvatarHeight = 100;
      this.myAvatarCenterX = this.myAvatarX + (this.myAvatarWidth >> 1);
      this.myAvatarCenterY = this.myAvatarY + (this.myAvatarHeight >> 1);
   }

   /**
    * The width is the text width plus the icon widths and gaps used by paintBackground. A null
    * rank keeps the old width, but the bar is then skipped; the user's own width is recomputed on
    * every call.
    */
   public final void setRank(String rank) {
      this.rankText = rank;
      if(this.rankText != null) {
         this.rankWidth = TextUtil.measureText(this.rankText, 1) + 1 + ContactPanel.iconLayout[5][1] + 1 + 13;
      }

      if(SocialScreen.myLevelRank != null) {
         this.myRankWidth = TextUtil.measureText(SocialScreen.myLevelRank, 1) + 1 + ContactPanel.iconLayout[5][1] + 1 + 13;
         System.out.println("ViTalkPage.myLevelRank = " + SocialScreen.myLevelRank);
      }

   }

   public final void makeGroupRoom() {
      this.groupMode = true;
      // Index 2 places the members entry right after clear and send; the friend entry is then
      // found by its label and removed.
      this.actions.insertElementAt(new MenuItem(Strings.groupMemberLabel(), new GroupMemberAction(this)), 2);

      for(int i = 0; i < this.actions.size(); i++) {
         MenuItem item;
         if((item = (MenuItem)this.actions.elementAt(i)).label.equals(Strings.friendLabel())) {
            this.actions.removeElementAt(i);
         }
      }

   }

   public final boolean handleInput(boolean[] pressed, boolean[] held, int[] typed) {
      if(pressed[16]) {
         // Slot 16 is consumed here so that the base screen does not act on it again.
         pressed[16] = false;
         this.input.setText(TextUtil.sanitize(this.input.getText()));
         // With an empty input the key opens a link from the selected console line instead of
         // sending: the line loses its first character and goes to the platform or to
         // Recents.openLink.
         if(this.input.getText().equals("")) {
            String line;
            String link;
            if((line = this.console.getSelectedLine()).indexOf("\u797chttp://") >= 0) {
               link = line.substring(1);

               try {
                  // A ConnectionNotFoundException from platformRequest is swallowed, and the page
                  // stays as it was.
                  ViTalk.instance.platformRequest(link);
               } catch (ConnectionNotFoundException err) {
               }
            }

            if(line.indexOf("vtp://") >= 0) {
               link = line.substring(1);
               Packet packet = new Packet(0, 0);
               MenuItem.writeInt(0, packet);
               MenuItem.writeString(link, packet);
               Recents.openLink(packet.getStream().getBytes());
            }

            return false;
         }

         // These words print diagnostic values to the console, and afterwards the same text is
         // still sent below as a normal message.
         if(this.input.getText().equals("examplecrew")) {
            this.console.addMessage("..CHAT.DEV.TEAM..", 1);
            this.console.addMessage(">>.NORTHWIND.STUDIO.<<", 1);
            this.console.addMessage("..Alex.Moss..", 0);
            this.console.addMessage("..Sam.Ridge..", 0);
            this.console.addMessage("..Kim.Harlow..", 0);
            this.console.addMessage("..Jo.Fenwick..", 0);
            this.console.addMessage("..Night.Owl..", 0);
            this.console.resetScroll();
         } else if(this.input.getText().equals("imgc")) {
            this.console.addChatLine("", System.getProperty("video.snapshot.encodings") + "", 0);
         } else if(this.input.getText().equals("resh")) {
            this.console.addChatLine("", CameraCanvas.getInstance().snapshotMode + "", 0);
         } else if(this.input.getText().equals("camf")) {
            this.console.addChatLine("", CameraCanvas.getInstance().cameraFailed + "", 0);
         } else if(this.input.getText().equals("faild")) {
            this.console.addChatLine("", CameraCanvas.getInstance().captureStatus + "", 0);
         } else if(this.input.getText().equals("fontp")) {
            this.console.addChatLine("", CameraCanvas.getInstance().captureMode + "", 0);
         } else if(this.input.getText().equals("ftype")) {
            this.console.addChatLine("", System.getProperty("microedition.platform"), 0);
         } else if(this.input.getText().equals("reli1")) {
            this.console.addChatLine("", CameraCanvas.getInstance().playerState + "", 0);
         } else if(this.input.getText().equals("reli2")) {
            this.console.addChatLine("", CameraCanvas.getInstance().startState + "", 0);
         }

         // The counter rises with each group send, and the fourth in a row is refused with a
         // warning; the input keeps its text because the method returns before clearing it.
         if(this.groupMode) {
            App.current.lastGroupSender = SocialScreen.userId;
            App.current.groupMessageCount++;
            if(App.current.groupMessageCount > 3) {
               this.console.addMessage("Bạn chỉ có thể chat 3 câu liên tục khi chat nhóm", 1);
               return false;
            }

            // The room comes from the page's info field, and the packet holds the room, then the
            // text.
            String room = this.info;
            String text = this.input.getText();
            Packet packet = new Packet(1005, 1000);
            MenuItem.writeString(room, packet);
            MenuItem.writeString(text, packet);
            NetworkManager.send(packet);
         } else if(this.translateMode) {
            // Translate mode sends from TranslateScreen.lastQuery to chatTarget with mode 2; a
            // private chat uses the user's id, the page title and mode 1.
            Recents.sendChat(TranslateScreen.lastQuery, this.chatTarget, this.input.getText(), 2);
         } else {
            Recents.sendChat(SocialScreen.userId, this.title, this.input.getText(), 1);
         }

         // The line is echoed locally under the nickname, or under lastInput in translate mode,
         // before the input is cleared.
         this.console.addChatLine(this.translateMode ? TranslateScreen.lastInput : SocialScreen.nickname, this.input.getText(), 0);
         this.console.resetScroll();
         this.input.setText("");
         return false;
      } else {
         // Held slots 12 and 13 go to the console for key repeat, and then the base screen handles
         // the input.
         if(held[12]) {
            this.console.onKeyRepeat(12);
         } else if(held[13]) {
            this.console.onKeyRepeat(13);
         }

         return super.handleInput(pressed, held, typed);
      }
   }

   /**
    * These static accessors give code outside the class access to private page state.
    */
   static boolean isGroup(ChatPage page) {
      return page.groupMode;
   }

   static void updateReceivedFileItem(ChatPage page) {
      // The entry shows only after a finished download whose name and buffer remain and whose
      // percentage reached 100; any other state removes it, and the contains checks stop
      // duplicates.
      if(!page.downloading && page.downloadName != null && page.downloadBuffer != null && page.downloadPercent == 100) {
         if(!page.fileActions.contains(page.receivedFileItem)) {
            page.fileActions.addElement(page.receivedFileItem);
         }
      } else if(page.fileActions.contains(page.receivedFileItem)) {
         page.fileActions.removeElement(page.receivedFileItem);
      }

   }

   static Extras getActionList(ChatPage page) {
      return page.actionList;
   }
}
