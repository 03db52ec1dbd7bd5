/**
 * Answers the friend request from the stored user with 1 for the current chat name, then goes
 * back.
 */
final class FlagOnAction implements Action {

    FlagOnAction(App parent, String user) {
        app = parent;
        this.user = user;
    }

    public final void run() {
        Recents.answerFriendRequest(TranslateScreen.chatName, user, 1);
        app.goBack();
    }
    private final String user;
    private App app;
}
