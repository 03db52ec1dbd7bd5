/**
 * Closes the dialog. When the page holds an offer (offerSize not negative), declines the transfer
 * and finishes the download with code 2.
 */
final class CloseTask implements Action {
   private final ChatPage page;

   CloseTask(ChatPage page) {
      this.page = page;
   }

   public final void run() {
      App.getInstance().closeDialog();
      if (this.page.offerSize >= 0) {
         Recents.replyTransfer(false, this.page.title);
         this.page.finishDownload(2);
      }
   }
}
