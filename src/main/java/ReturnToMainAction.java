// ReturnToMainAction.java - Return to main screen
final class ReturnToMainAction implements Action {
    
    private LoginForm screen;
    
    ReturnToMainAction(LoginForm screen) {
        this.screen = screen;
    }
    
    /**
     * The main screen is added, brought to front and set to tab 1 before the login screen passed
     * in is closed.
     */
    public final void run() {
        App.getInstance().addScreen(App.getInstance().mainScreen);
        App.getInstance().bringToFront(App.getInstance().mainScreen);
        App.getInstance().mainScreen.selectTab(1);
        App.getInstance().closeScreen(screen);
    }
}
