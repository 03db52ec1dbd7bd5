/**
 * Copies the chat page console's selected text into the shared App.clipboard field.
 */
final class UpdateDirectoryTask implements Action {
   private final ChatPage page;

   UpdateDirectoryTask(ChatPage page) {
      this.page = page;
   }

   public final void run() {
      App.clipboard = this.page.console.getSelectedText();
   }
}
