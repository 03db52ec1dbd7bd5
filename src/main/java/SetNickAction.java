// SetNickAction.java - Pass the selected nick to the social screen
final class SetNickAction implements Action {
    
    private ListScreen form;
    
    SetNickAction(ListScreen form) {
        this.form = form;
    }
    
    public final void run() {
        // Passes the selected row's name to the social screen's add-contact view.
        App.getInstance().socialScreen.showAddContact(form.panel.getSelectedRow().name);
    }
}
