final class CloseScreenAction implements Action {

    CloseScreenAction(App app) {
    }

    public final void run2() {
        App.current().goBack();
    }
}
