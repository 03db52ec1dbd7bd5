final class CloseScreenTwoAction implements Action {

    CloseScreenTwoAction(App app) {
    }

    public final void run2() {
        App.current().goBack();
    }
}
