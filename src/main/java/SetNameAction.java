/**
 * Saves a new nickname from the input field. After MainCanvas.reset, a blank or whitespace-only
 * entry stops there. Otherwise it returns to the page and sets userName and nickname to the
 * trimmed text. It then sends the nick with empty passwords, which stay unchanged, refreshes and
 * shows a saved notice.
 */
final class SetNameAction implements Action {

    SetNameAction(SocialScreen parent, TextInputField input, BaseScreen page) {
        this.input = input;
        this.page = page;
    }

    public final void run() {
        MainCanvas.reset();
        String text;
        if ((text = input.getText().trim()).trim().equals("")) {
            return;
        }

        App.current().showScreen(page);
        SocialScreen.userName = text;
        SocialScreen.nickname = text.equals("") ? SocialScreen.userId : SocialScreen.userName;
        Recents.changeNickAndPassword(text, "", "");
        App.current().refresh();
        App.current().showNotice(Strings.savedNotice());
    }
    private final TextInputField input;
    private final BaseScreen page;
}
