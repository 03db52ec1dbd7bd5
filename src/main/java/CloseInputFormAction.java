// CloseInputFormAction.java - Close the input form dialog
final class CloseInputFormAction implements Action {
    
	private InputFormDialog screen;
    
	CloseInputFormAction(InputFormDialog screen) {
        this.screen = screen;
    }
    
    public final void run() {
        // Removes the form; if it was shown, the screen before it appears.
        App.getInstance().closeScreen(screen);
    }
}
