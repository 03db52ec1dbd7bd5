/**
 * Runs SocialScreen.toggleOverlay to flip the social screen's overlay.
 */
final class CancelAction implements Action {

    CancelAction(SocialScreen parent) {
    }

    public final void run() {
        SocialScreen.toggleOverlay();
    }
}
