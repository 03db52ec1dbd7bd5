/**
 * Goes back on the current App; the constructor's argument is ignored.
 */
final class CloseScreenAction implements Action {

    CloseScreenAction(App app) {
    }

    public final void run() {
        App.current().goBack();
    }
}
