// LoginAction2.java - Connect login form
final class LoginAction2 implements Action {
    
    private LoginForm screen;
    
    LoginAction2(LoginForm screen) {
        this.screen = screen;
    }
    
    public final void run2() {
        screen.connect();
    }
}
