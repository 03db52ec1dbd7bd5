final class OpenFileAction implements Action {

    OpenFileAction(App parent, String item) {
        app = parent;
        this.item = item;
    }

    public final void run() {
        Recents.answerInvite(item, true);

        CaroGameScreen frame;
        (frame = new CaroGameScreen(item)).opponentName = item;
        frame.playerMark = 2;
        app.addScreen(frame);
        app.refreshLayout();
        app.goBack();
    }
    private final String item;
    private App app;
}
