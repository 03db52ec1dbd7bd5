final class PasswordPromptAction implements Action {

    PasswordPromptAction(SocialScreen parent) {
        this.screen = parent;
    }

    public final void run2() {
        screen.showPasswordPrompt();
    }
    private final SocialScreen screen;
}
