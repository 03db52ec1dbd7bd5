/**
 * Opens the chat page's memory card browser when run.
 */
final class RefreshTask implements Action {
   private final ChatPage page;

   RefreshTask(ChatPage page) {
      this.page = page;
   }

   public final void run() {
      this.page.browseMemoryCard();
   }
}
