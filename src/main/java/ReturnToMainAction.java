// ReturnToMainAction.java - Return to main screen
final class ReturnToMainAction implements Action {
    
    private LoginForm screen;
    
    ReturnToMainAction(LoginForm screen) {
        this.screen = screen;
    }
    
    public final void run() {
        ScreenManager.getInstance().addScreen(ScreenManager.getInstance().mainScreen);
        ScreenManager.getInstance().bringToFront(ScreenManager.getInstance().mainScreen);
        ScreenManager.getInstance().mainScreen.selectTab(1);
        ScreenManager.getInstance().closeScreen(screen);
    }
}
