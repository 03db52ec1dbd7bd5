/**
 * Clears the canvas state, then shows the page's saved image.
 */
final class DownloadTask implements Action {
   private final ChatPage page;

   DownloadTask(ChatPage page) {
      this.page = page;
   }

   public final void run() {
      App.restoreDisplay();
      this.page.showSavedImage();
   }
}
