/**
 * Menu action that closes the current dialog of the App it was given.
 */
final class CloseMessageAction implements Action {
   private App target;

   CloseMessageAction(App target) {
      this.target = target;
   }

   public final void run() {
      this.target.closeDialog();
   }
}
