/**
 * Opens the stored extras as a menu on the current App, passing 0 as the second argument.
 */
final class ShowExtrasAction implements Action {

    ShowExtrasAction(SocialScreen socialScreen, Extras extras) {
        this.extras = extras;
    }

    public final void run() {
        App.current().showMenu(extras, 0);
    }
    private final Extras extras;
}
