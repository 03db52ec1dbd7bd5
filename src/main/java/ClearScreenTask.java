/**
 * Clears the chat page's console when run.
 */
final class ClearScreenTask implements Action {
   private final ChatPage page;

   ClearScreenTask(ChatPage page) {
      this.page = page;
   }

   public final void run() {
      this.page.console.clear();
   }
}
