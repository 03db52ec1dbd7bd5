/**
 * Disables the PHONE setting, then goes back to the previous screen.
 */
final class PhoneOffAction implements Action {

    PhoneOffAction(PhoneConfirmAction parent) {
    }

    public final void run() {
        Recents.setEnabled("PHONE", false);
        App.current().goBack();
    }
}
