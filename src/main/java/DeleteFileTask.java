/**
 * Sends a 242/13 packet with the chat page's title, then ends the page's upload with code 1.
 */
final class DeleteFileTask implements Action {
   private final ChatPage page;

   DeleteFileTask(ChatPage page) {
      this.page = page;
   }

   public final void run() {
      Packet packet = new Packet(242, 13);
      MenuItem.writeString(this.page.title, packet);
      NetworkManager.send(packet);
      this.page.finishUpload(1);
   }
}
