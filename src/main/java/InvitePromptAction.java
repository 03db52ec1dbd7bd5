/**
 * Action that makes its SocialScreen show the invite prompt.
 */
final class InvitePromptAction implements Action {

    InvitePromptAction(SocialScreen parent) {
        this.screen = parent;
    }

    public final void run() {
        screen.showInvitePrompt();
    }
    private final SocialScreen screen;
}
