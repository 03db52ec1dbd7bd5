/**
 * Opens the social screen's add-contact form with an empty name.
 */
final class ClearListener implements Action {

    ClearListener(SocialScreen parent) {
        this.screen = parent;
    }

    public final void run() {
        screen.showAddContact("");
    }
    private final SocialScreen screen;
}
