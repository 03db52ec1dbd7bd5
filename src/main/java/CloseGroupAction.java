final class CloseGroupAction implements Action {

    CloseGroupAction(SocialScreen parent) {
        this.screen = parent;
    }

    public final void run() {
        if (screen.inputPanel.getSelectedRow() != null) {
            screen.inputPanel.contactData.setNodeFlag(screen.inputPanel.getCurrentGroupName(), 1);
            screen.inputPanel.rebuildRows();
        }
    }
    private final SocialScreen screen;
}
