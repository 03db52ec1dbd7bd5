// ConfirmRemoveAction.java - Confirm remove buddy
final class ConfirmRemoveAction implements Action {
    
    private OptionsForm form;
    
    ConfirmRemoveAction(OptionsForm form) {
        this.form = form;
    }
    
    public final void run() {
        // Closes the confirmation dialog first, then removes the buddy whose ID the options form
        // holds.
        App.getInstance().closeDialog();
        Recents.removeBuddy(form.buddyId);
    }
}
