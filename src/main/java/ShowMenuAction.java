/**
 * Shows the shared InputFormDialog, then at once goes back from it.
 */
final class ShowMenuAction implements Action {

    ShowMenuAction(App app) {
    }

    public final void run() {
        App.current().showScreen(InputFormDialog.instance);
        App.current().goBack();
    }
}
