final class InvitePromptAction implements Action {

    InvitePromptAction(SocialScreen parent) {
        this.screen = parent;
    }

    public final void run2() {
        screen.showInvitePrompt();
    }
    private final SocialScreen screen;
}
