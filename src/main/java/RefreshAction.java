final class RefreshAction implements Action {

    RefreshAction(SocialScreen parent) {
        this.screen = parent;
    }

    public final void run2() {
        screen.retrieveAccount();
    }
    private final SocialScreen screen;
}
