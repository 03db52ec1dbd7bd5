/**
 * Closes the top layer through App.closeDialog, which runs goBack.
 */
final class CloseDialogAction implements Action {
   CloseDialogAction(ChatPage page) {
   }

   public final void run() {
      App.getInstance().closeDialog();
   }
}
