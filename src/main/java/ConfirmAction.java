/**
 * Opens the social screen's search through openSearch when run.
 */
final class ConfirmAction implements Action {

    ConfirmAction(SocialScreen parent) {
        this.screen = parent;
    }

    public final void run() {
        screen.openSearch();
    }
    private final SocialScreen screen;
}
