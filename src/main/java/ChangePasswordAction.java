/**
 * Resets the canvas and reads the trimmed field text; blank text stops there. Otherwise it toggles
 * the input page with showScreen, changes the password from the stored ViskyPW record to the text,
 * and refreshes.
 */
final class ChangePasswordAction implements Action {

    ChangePasswordAction(SocialScreen parent, InputScreen page) {
        this.page = page;
    }

    public final void run() {
        MainCanvas.reset();
        String text;
        if ((text = page.field.getText().trim()).equals("")) {
            return;
        }
        App.current().showScreen(page);
        Recents.changeNickAndPassword("", new String(ViTalk.readRecord("ViskyPW")), text);
        App.current().refresh();
    }
    private final InputScreen page;
}
