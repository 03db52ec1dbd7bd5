/**
 * Shows the parent SocialScreen's settings when run.
 */
final class ResetStaticAction implements Action {

    ResetStaticAction(SocialScreen parent) {
        this.screen = parent;
    }

    public final void run() {
        screen.showSettings();
    }
    private final SocialScreen screen;
}
