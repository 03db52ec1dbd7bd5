/**
 * Feeds the page's input handler a 21-slot key array with only slot 16 set, passed as both key
 * arrays.
 */
final class SendMessageTask implements Action {
   private final ChatPage page;

   SendMessageTask(ChatPage page) {
      this.page = page;
   }

   public final void run() {
      boolean[] keys = new boolean[21];
      keys[16] = true;
      this.page.handleInput(keys, keys, new int[1]);
   }
}
