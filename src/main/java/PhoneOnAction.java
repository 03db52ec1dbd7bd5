/**
 * Enables the PHONE setting, then goes back to the previous screen.
 */
final class PhoneOnAction implements Action {

    PhoneOnAction(PhoneConfirmAction parent) {
    }

    public final void run() {
        Recents.setEnabled("PHONE", true);
        App.current().goBack();
    }
}
