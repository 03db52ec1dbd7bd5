/**
 * Reads the stored size of the browser's selected item. Above 30000 the page asks to confirm the
 * transfer, 0 to 30000 sends the saved file, and a negative size does nothing.
 */
final class EnterDirectoryTask implements Action {
   private final ChatPage page;
   private final FileBrowser browser;

   EnterDirectoryTask(ChatPage page, FileBrowser browser) {
      this.page = page;
      this.browser = browser;
   }

   public final void run() {
      App.restoreDisplay();
      int size = ChatPage.readStoredInt(this.browser.selectedItem);
      if (size > 30000) {
         this.page.confirmTransfer(size, true);
      } else if (size >= 0) {
         this.page.sendSavedFile();
      }
   }
}
