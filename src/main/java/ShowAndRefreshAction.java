/**
 * Shows the stored screen on the current App and refreshes; the app argument is ignored.
 */
final class ShowAndRefreshAction implements Action {

    ShowAndRefreshAction(App app, BaseScreen page) {
        this.page = page;
    }

    public final void run() {
        App.current().showScreen(page);
        App.current().refresh();
    }
    private final BaseScreen page;
}
