final class ShowExtrasAction implements Action {

    ShowExtrasAction(SocialScreen socialScreen, Extras extras) {
        this.extras = extras;
    }

    public final void run() {
        App.current().openPanel(extras, 0);
    }
    private final Extras extras;
}
