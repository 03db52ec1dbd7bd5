final class ShowAndRefreshFourAction implements Action {

    ShowAndRefreshFourAction(SocialScreen parent, BaseScreen page) {
        this.page = page;
    }

    public final void run2() {
        App.current().showScreen(page);
        App.current().refresh();
    }
    private final BaseScreen page;
}
