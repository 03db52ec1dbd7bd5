final class FileLoadAction implements Action {
   private final ChatPage page;

   FileLoadAction(ChatPage page, FileBrowser browser, FileStore store) {
      this.page = page;
   }

   public final void run() {
      // Returns to the app's own display before the card image is shown.
      App.restoreDisplay();
      this.page.showCardImage();
   }
}
