final class CancelAction implements Action {

    CancelAction(SocialScreen parent) {
    }

    public final void run2() {
        SocialScreen.toggleOverlay();
    }
}
