/**
 * Closes the dialog, then passes the name, bytes and sender it was built with to
 * ChatPage.showImage.
 */
final class ConnectAction implements Action {
   private final String name;
   private final byte[] data;
   private final String sender;

   ConnectAction(ChatPage page, String name, byte[] data, String sender) {
      this.name = name;
      this.data = data;
      this.sender = sender;
   }

   public final void run() {
      App.getInstance().closeDialog();
      ChatPage.showImage(this.name, this.data, this.sender);
   }
}
