/**
 * Accepts the stored user's invite, opens a new Caro game screen against that user with this
 * player as mark 2, adds it, refreshes the layout and goes back.
 */
final class OpenFileAction implements Action {

    OpenFileAction(App parent, String user) {
        app = parent;
        this.user = user;
    }

    public final void run() {
        Recents.answerInvite(user, true);

        CaroGameScreen frame;
        (frame = new CaroGameScreen(user)).opponentName = user;
        frame.playerMark = 2;
        app.addScreen(frame);
        app.refreshLayout();
        app.goBack();
    }
    private final String user;
    private App app;
}
