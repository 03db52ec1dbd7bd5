final class CloseFileAction implements Action {

    CloseFileAction(App parent, String item) {
        app = parent;
        this.item = item;
    }

    public final void run() {
        Recents.answerInvite(item, false);
        app.goBack();
    }
    private final String item;
    private App app;
}
