final class CloseScreenTwoAction implements Action {

    CloseScreenTwoAction(App app) {
    }

    public final void run() {
        App.current().goBack();
    }
}
