/**
 * Closes the dialog first, then has the chat page send its card file.
 */
final class DismissThenRunAction implements Action {
   private final ChatPage page;

   DismissThenRunAction(ChatPage page) {
      this.page = page;
   }

   public final void run() {
      App.getInstance().closeDialog();
      this.page.sendCardFile();
   }
}
