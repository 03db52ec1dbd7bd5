/**
 * Goes back to the previous screen on the App given at construction.
 */
final class CloseAction implements Action {

    CloseAction(App app) {
        this.app = app;
    }

    public final void run() {
        app.goBack();
    }

    private App app;
}
