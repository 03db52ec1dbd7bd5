// ConfirmRemoveAction.java - Confirm remove buddy
final class ConfirmRemoveAction implements Action {
    
    private OptionsForm contact;
    
    ConfirmRemoveAction(OptionsForm contact) {
        this.contact = contact;
    }
    
    public final void run() {
        ScreenManager.getInstance().closeDialog();
        Recents.removeBuddy(contact.buddyId);
    }
}
