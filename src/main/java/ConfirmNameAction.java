/**
 * Resets the canvas and reads the trimmed text of the input page; blank text stops there.
 * Otherwise it toggles the page with showScreen and sends a 51/2 packet holding the text.
 */
final class ConfirmNameAction implements Action {

    ConfirmNameAction(SocialScreen parent, InputScreen page) {
        this.page = page;
    }

    public final void run() {
        MainCanvas.reset();
        String text;
        if ((text = page.field.getText().trim()).equals("")) {
            return;
        }
        App.current().showScreen(page);
        Packet request = new Packet(51, 2);
        MenuItem.writeString(text, request);
        NetworkManager.send(request);
    }
    private final InputScreen page;
}
