final class PhoneOffAction implements Action {

    PhoneOffAction(PhoneConfirmAction parent) {
    }

    public final void run2() {
        Recents.setEnabled("PHONE", false);
        App.current().goBack();
    }
}
