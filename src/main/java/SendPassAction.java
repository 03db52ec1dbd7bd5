// SendPassAction.java - Request the password by SMS
final class SendPassAction implements Action {
    
    private LoginForm screen;
    
    SendPassAction(LoginForm screen) {
        this.screen = screen;
    }
    
    public final void run() {
        // Uses the ID exactly as typed, not lowercased or trimmed like the agreement key.
        String command = new StringBuffer("VITALK PASS ").append(screen.viskyIdField.getText()).toString();
        // ShowErrorAction is passed along to show the password-requested message.
        ViTalk.sendSms(command, App.getInstance().getSmsNumber(), new ShowErrorAction(this), null);
    }
}
