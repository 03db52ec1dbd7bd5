// ShowMainAction.java - Go back
final class ShowMainAction implements Action {
 
 ShowMainAction(InputFormDialog form) {
 }
 
 /**
  * Ignores the form it was built with and only goes back.
  */
 public final void run() {
  App.getInstance().goBack();
 }
}
