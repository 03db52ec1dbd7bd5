// RefreshEhAction.java - Submit the input form dialog
final class RefreshEhAction implements Action {
    
	private InputFormDialog screen;
    
    RefreshEhAction(InputFormDialog screen) {
        this.screen = screen;
    }
    
    public final void run() {
        screen.validateAndSubmit();
    }
}
