/**
 * Shows the shared InputFormDialog, then at once goes back from it.
 */
final class ShowPhoneAction implements Action {

    ShowPhoneAction(App app) {
    }

    public final void run() {
        App.current().showScreen(InputFormDialog.instance);
        App.current().goBack();
    }
}
