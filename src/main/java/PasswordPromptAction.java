/**
 * Action that makes its SocialScreen show the password prompt.
 */
final class PasswordPromptAction implements Action {

    PasswordPromptAction(SocialScreen parent) {
        this.screen = parent;
    }

    public final void run() {
        screen.showPasswordPrompt();
    }
    private final SocialScreen screen;
}
