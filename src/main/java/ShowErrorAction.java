// ShowErrorAction.java - Show message after the password request
final class ShowErrorAction implements Action {
 
 
 /**
  * Holds no state; run only shows the password-requested message.
  */
 ShowErrorAction(SendPassAction sendPass) {
 }
 
 public final void run() {
  App.getInstance().showMessage(Texts.passwordRequestedText());
 }
}
