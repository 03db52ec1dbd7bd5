final class PhoneOnAction implements Action {

    PhoneOnAction(PhoneConfirmAction parent) {
    }

    public final void run2() {
        Recents.setEnabled("PHONE", true);
        App.current().goBack();
    }
}
