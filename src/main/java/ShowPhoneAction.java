final class ShowPhoneAction implements Action {

    ShowPhoneAction(App app) {
    }

    public final void run2() {
        App.current().showScreen(InputFormDialog.instance);
        App.current().goBack();
    }
}
