final class ShowMenuAction implements Action {

    ShowMenuAction(App app) {
    }

    public final void run2() {
        App.current().showScreen(InputFormDialog.instance);
        App.current().goBack();
    }
}
