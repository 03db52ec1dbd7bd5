// OpenLoginScreenAction.java - Open the login form menu
final class OpenLoginScreenAction implements Action {
    
    private LoginForm screen;
    
    OpenLoginScreenAction(LoginForm screen) {
        this.screen = screen;
    }
    
    public final void run() {
        // Opens the login form's command menu at entry 0.
        App.getInstance().showMenu(screen.menu, 0);
    }
}
