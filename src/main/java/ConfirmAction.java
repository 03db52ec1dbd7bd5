final class ConfirmAction implements Action {

    ConfirmAction(SocialScreen parent) {
        this.screen = parent;
    }

    public final void run2() {
        screen.openSearch();
    }
    private final SocialScreen screen;
}
