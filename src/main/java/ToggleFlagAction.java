/**
 * Flips the contact panel's hideOffline flag, then rebuilds its rows so the list shows the new
 * setting at once.
 */
final class ToggleFlagAction implements Action {

    ToggleFlagAction(SocialScreen parent) {
        this.screen = parent;
    }

    public final void run() {
        screen.contactPanel.hideOffline = !screen.contactPanel.hideOffline;
        screen.contactPanel.rebuildRows();
    }
    private final SocialScreen screen;
}
