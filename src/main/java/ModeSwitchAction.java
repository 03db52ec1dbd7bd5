/**
 * Acts on the contact panel's selected row: a row of type 0 is moved, any other row has its group
 * renamed, and no selection does nothing.
 */
final class ModeSwitchAction implements Action {

    ModeSwitchAction(SocialScreen parent) {
        social = parent;
    }

    public final void run() {
        ChatEntry row;
        if ((row = social.contactPanel.getSelectedRow()) == null) {
            return;
        }
        if (row.type == 0) {
            social.moveContact();
        } else {
            social.renameGroup();
        }
    }

    private SocialScreen social;
}
