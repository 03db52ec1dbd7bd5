/**
 * Goes back to the previous screen on the App given at construction.
 */
final class FormAction implements Action {

    FormAction(App app) {
        this.app = app;
    }

    public final void run() {
        app.goBack();
    }
    private App app;
}
