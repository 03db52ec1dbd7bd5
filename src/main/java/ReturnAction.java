final class ReturnAction implements Action {
   ReturnAction(SaveDialog dialog) {
   }

   public final void run2() {
      App.getInstance().closeDialog();
   }
}
