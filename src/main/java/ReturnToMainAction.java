// ReturnToMainAction.java - Return to main screen
final class ReturnToMainAction implements Action {
    
    private LoginForm screen;
    
    ReturnToMainAction(LoginForm screen) {
        this.screen = screen;
    }
    
    public final void run() {
        LoginForm form = screen;
        ScreenManager.getInstance().addScreen(ScreenManager.getInstance().mainScreen);
        ScreenManager.getInstance().bringToFront(ScreenManager.getInstance().mainScreen);
        ScreenManager.getInstance().mainScreen.selectTab(1);
        ScreenManager.getInstance().closeScreen(form);
    }
}
