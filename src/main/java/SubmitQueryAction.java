/**
 * Resets the canvas, stores the trimmed field text as the translate screen's status, sends it with
 * mode 2, shows the input screen and reapplies App.rootScreen as the root.
 */
final class SubmitQueryAction implements Action {

    SubmitQueryAction(TranslateScreen parent, InputScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        MainCanvas.reset();
        String text = screen.field.getText().trim();
        TranslateScreen.statusText = text;
        Recents.sendStatusText(text, 2);
        App.current().showScreen(screen);
        App.current().setRootScreen(App.rootScreen);
    }

    private final InputScreen screen;
}
