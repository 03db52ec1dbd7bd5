// AcceptTermsAction.java - Accept the terms, then sign in
final class AcceptTermsAction implements Action {
    
    private LoginForm screen;
    
    AcceptTermsAction(LoginForm screen) {
        this.screen = screen;
    }
    
    public final void run() {
        // Storing a single byte 1 under the agreement key makes later sign-ins for this ID skip
        // the terms prompt.
        ViTalk.writeRecord("vtAgree_" + screen.viskyIdField.getText().toLowerCase().trim(), new byte[] {1});
        screen.connect();
    }
}
