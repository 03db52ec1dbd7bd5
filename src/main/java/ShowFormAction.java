/**
 * Shows the stored TranslateScreen on the current App.
 */
final class ShowFormAction implements Action {

    ShowFormAction(TranslateScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        App.current().showScreen(screen);
    }
    private TranslateScreen screen;
}
