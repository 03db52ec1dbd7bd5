// CloseListScreenAction.java - Close the list screen
final class CloseListScreenAction implements Action {
    
    private ListScreen form;
    
    CloseListScreenAction(ListScreen form) {
        this.form = form;
    }
    
    public final void run() {
        // Closes only the list screen given at construction, through the shared app instance.
        App.getInstance().closeScreen(form);
    }
}
