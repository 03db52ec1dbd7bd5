/**
 * Calls signIn on the TranslateScreen given at construction.
 */
final class RunSimpleAction implements Action {

    RunSimpleAction(TranslateScreen parent) {
        this.screen = parent;
    }

    public final void run() {
        screen.signIn();
    }

    private TranslateScreen screen;
}
