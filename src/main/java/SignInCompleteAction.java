// SignInCompleteAction.java - Cancel sign-in and go back
final class SignInCompleteAction implements Action {


    SignInCompleteAction(ListMenu form) {
    }

    public final void run() {
        // Disconnects before going back, dropping any sign-in or registration in progress.
        NetworkManager.disconnect();
        App.getInstance().goBack();
    }
}
