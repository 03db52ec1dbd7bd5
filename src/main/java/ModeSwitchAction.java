final class ModeSwitchAction implements Action {

    ModeSwitchAction(SocialScreen parent) {
        social = parent;
    }

    public final void run() {
        ChatEntry row;
        if ((row = social.inputPanel.getSelectedRow()) == null) {
            return;
        }
        if (row.index == 0) {
            social.renameGroup();
        } else {
            social.addFriend();
        }
    }

    private SocialScreen social;
}
