/**
 * Switches the current App back to the stored screen and refreshes; the parent screen argument is
 * not kept.
 */
final class CancelNameAction implements Action {
    CancelNameAction(SocialScreen parent, BaseScreen page) {
        this.page = page;
    }

    public final void run() {
        App.current().showScreen(page);
        App.current().refresh();
    }

    private final BaseScreen page;
}
