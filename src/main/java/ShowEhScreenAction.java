// ShowEhScreenAction.java - Close the input form dialog
final class ShowEhScreenAction implements Action {
    
	private InputFormDialog screen;
    
	ShowEhScreenAction(InputFormDialog screen) {
        this.screen = screen;
    }
    
    public final void run() {
        ScreenManager.getInstance().closeScreen(screen);
    }
}
