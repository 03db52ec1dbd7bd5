final class RefreshAction implements Action {

    RefreshAction(SocialScreen parent) {
        this.screen = parent;
    }

    public final void run() {
        screen.retrieveAccount();
    }
    private final SocialScreen screen;
}
