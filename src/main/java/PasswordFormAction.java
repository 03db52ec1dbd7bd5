/**
 * Action that makes its SocialScreen show the password form.
 */
final class PasswordFormAction implements Action {

    PasswordFormAction(SocialScreen parent) {
        this.screen = parent;
    }

    public final void run() {
        screen.showPasswordForm();
    }
    private final SocialScreen screen;
}
