/**
 * Only shows the stored list menu on the App given at construction; no refresh call follows.
 */
final class RefreshListAction implements Action {

    RefreshListAction(App app, ListMenu list) {
        this.app = app;
        this.list = list;
    }

    public final void run() {
        app.showScreen(list);
    }
    private final ListMenu list;
    private App app;
}
