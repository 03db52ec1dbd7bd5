final class CloseDialogAction implements Action {
   CloseDialogAction(ChatPage page) {
   }

   public final void run2() {
      App.getInstance().closeDialog();
   }
}
