/**
 * Answers the friend request from the stored user with 0 for the current chat name, then goes
 * back.
 */
final class FlagOffAction implements Action {

    FlagOffAction(App parent, String user) {
        app = parent;
        this.user = user;
    }

    public final void run() {
        Recents.answerFriendRequest(TranslateScreen.chatName, user, 0);
        app.goBack();
    }
    private final String user;
    private App app;
}
