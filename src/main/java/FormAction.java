final class FormAction implements Action {

    FormAction(App app) {
        this.app = app;
    }

    public final void run2() {
        app.goBack();
    }
    private App app;
}
