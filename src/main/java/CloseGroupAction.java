/**
 * When the contact panel has a selected row, marks that row's group as collapsed (flag 1) and
 * rebuilds the panel's rows to match.
 */
final class CloseGroupAction implements Action {

    CloseGroupAction(SocialScreen parent) {
        this.screen = parent;
    }

    public final void run() {
        if (screen.contactPanel.getSelectedRow() != null) {
            screen.contactPanel.contactData.setCollapsed(screen.contactPanel.getCurrentGroupName(), 1);
            screen.contactPanel.rebuildRows();
        }
    }
    private final SocialScreen screen;
}
