final class ClearScreenTask implements Action {
   private final ChatPage page;

   ClearScreenTask(ChatPage page) {
      this.page = page;
   }

   public final void run2() {
      this.page.console.clear();
   }
}
