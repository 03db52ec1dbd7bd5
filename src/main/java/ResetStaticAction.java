final class ResetStaticAction implements Action {

    ResetStaticAction(SocialScreen parent) {
        this.screen = parent;
    }

    public final void run2() {
        screen.showSettings();
    }
    private final SocialScreen screen;
}
