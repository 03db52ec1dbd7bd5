final class FlagOffAction implements Action {

    FlagOffAction(App parent, String item) {
        app = parent;
        this.item = item;
    }

    public final void run() {
        Recents.answerFriendRequest(TranslateScreen.chatName, item, 0);
        app.goBack();
    }
    private final String item;
    private App app;
}
