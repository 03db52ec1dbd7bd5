final class ToggleFlagAction implements Action {

    ToggleFlagAction(SocialScreen parent) {
        this.screen = parent;
    }

    public final void run() {
        screen.inputPanel.hideOffline = !screen.inputPanel.hideOffline;
        screen.inputPanel.rebuildRows();
    }
    private final SocialScreen screen;
}
