// LoginAction2.java - Connect login form
final class LoginAction2 implements Action {
    
    private LoginForm screen;
    
    LoginAction2(LoginForm screen) {
        this.screen = screen;
    }
    
    public final void run() {
        ViTalk.writeRecord("vtAgree_" + screen.viskyIdField.getText().toLowerCase().trim(), new byte[] {1});
        screen.connect();
    }
}
