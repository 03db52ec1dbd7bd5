/**
 * Checks the old, new and confirm password fields and, when they pass, submits the change, returns
 * to the given screen, shows a saved notice and refreshes.
 */
final class ChangePasswordFormAction implements Action {
    ChangePasswordFormAction(SocialScreen parent, TextInputField oldPasswordField, TextInputField newPasswordField, TextInputField confirmField, BaseScreen screen) {
        this.oldPasswordField = oldPasswordField;
        this.newPasswordField = newPasswordField;
        this.confirmField = confirmField;
        this.screen = screen;
    }

    public final void run() {
        String oldPass = oldPasswordField.getText();
        String newPass = newPasswordField.getText();
        String confirm = confirmField.getText();
        // Any empty field ends the action silently, with no message and no change of screen.
        if (oldPass.equals("")) {
            return;
        }
        if (newPass.equals("")) {
            return;
        }
        if (confirm.equals("")) {
            return;
        }
        // On a mismatch only the new and confirm fields are cleared, so the user retypes both
        // while the old password stays filled in.
        if (!newPass.equals(confirm)) {
            newPasswordField.setText("");
            confirmField.setText("");
            return;
        }
        // An empty nickname is passed along with the old and new passwords.
        Recents.changeNickAndPassword("", oldPass, newPass);
        App.current().showScreen(screen);
        App.current().showNotice(Strings.savedNotice());
        App.current().refresh();
    }

    private final TextInputField oldPasswordField;
    private final TextInputField newPasswordField;
    private final TextInputField confirmField;
    private final BaseScreen screen;
}
