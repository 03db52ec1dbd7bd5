/**
 * Opens the chat page's saved-files browser when run.
 */
final class RefreshFolderTask implements Action {
   private final ChatPage page;

   RefreshFolderTask(ChatPage page) {
      this.page = page;
   }

   public final void run() {
      this.page.browseSavedFiles();
   }
}
