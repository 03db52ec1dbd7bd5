/**
 * Shows the parent SocialScreen's group message form when run.
 */
final class RefreshAction implements Action {

    RefreshAction(SocialScreen parent) {
        this.screen = parent;
    }

    public final void run() {
        screen.showGroupMessageForm();
    }
    private final SocialScreen screen;
}
