final class PasswordFormAction implements Action {

    PasswordFormAction(SocialScreen parent) {
        this.screen = parent;
    }

    public final void run2() {
        screen.showPasswordForm();
    }
    private final SocialScreen screen;
}
