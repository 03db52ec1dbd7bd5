final class FlagOnAction implements Action {

    FlagOnAction(App parent, String item) {
        app = parent;
        this.item = item;
    }

    public final void run() {
        Recents.answerFriendRequest(TranslateScreen.chatName, item, 1);
        app.goBack();
    }
    private final String item;
    private App app;
}
