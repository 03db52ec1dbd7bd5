final class StartAction implements Action {

    StartAction(SocialScreen parent) {
        this.screen = parent;
    }

    public final void run() {
        ChatEntry row;
        if ((row = screen.contactPanel.getSelectedRow()) != null && row.type == 0) {
            new LeaveChannelTask(screen.contactPanel, row).run();
        }
    }
    private final SocialScreen screen;
}
