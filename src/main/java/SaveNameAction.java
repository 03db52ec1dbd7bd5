final class SaveNameAction implements Action {

    SaveNameAction(SocialScreen parent, InputScreen page) {
        this.page = page;
    }

    public final void run2() {
        Display2.reset();
        String text;
        if ((text = page.owner.getText().trim()).trim().equals("")) {
            return;
        }

        App.current().showScreen(page);
        SocialScreen.userName = text;
        SocialScreen.displayName = text.equals("") ? SocialScreen.defaultName : SocialScreen.userName;
        Recents.addEntry(text, "", "");
        App.current().refresh();
        App.current().showNotice(Strings.savedNotice());
    }
    private final InputScreen page;
}
