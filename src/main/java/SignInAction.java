// SignInAction.java - Sign in from the login form menu
final class SignInAction implements Action {

    private LoginForm screen;

    SignInAction(LoginForm screen) {
        this.screen = screen;
    }

    public final void run() {
        // All the work happens in the login form's performAction.
        screen.performAction();
    }
}
