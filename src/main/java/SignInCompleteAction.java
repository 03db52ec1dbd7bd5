// SignInCompleteAction.java - Cancel sign-in and go back
final class SignInCompleteAction implements Action {


    SignInCompleteAction(ListMenu form) {
    }

    public final void run2() {
        NetworkManager.disconnect();
        ScreenManager.getInstance().goBack();
    }
}
