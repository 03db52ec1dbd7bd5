final class ReturnAction implements Action {
   ReturnAction(Session dialog) {
   }

   public final void run2() {
      App.getInstance().closeDialog();
   }
}
