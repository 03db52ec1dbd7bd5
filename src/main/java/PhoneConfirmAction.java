/**
 * Shows a dialog asking about the phone setting: yes runs PhoneOnAction, no runs PhoneOffAction,
 * and the middle slot is null.
 */
final class PhoneConfirmAction implements Action {

    PhoneConfirmAction(SocialScreen parent) {
    }

    public final void run() {
        App.current().showDialog(
                Strings.showPhoneConfirm(),
                new MenuItem(Strings.yesLabel(), new PhoneOnAction(this)),
                null,
                new MenuItem(Strings.noLabel(), new PhoneOffAction(this)));
    }
}
