/**
 * Action that closes the app's current dialog; the session argument is ignored.
 */
final class ReturnAction implements Action {
   ReturnAction(Session dialog) {
   }

   public final void run() {
      App.getInstance().closeDialog();
   }
}
