/**
 * Declines the invite from the stored user, then goes back to the previous screen.
 */
final class CloseFileAction implements Action {

    CloseFileAction(App parent, String user) {
        app = parent;
        this.user = user;
    }

    public final void run() {
        Recents.answerInvite(user, false);
        app.goBack();
    }
    private final String user;
    private App app;
}
