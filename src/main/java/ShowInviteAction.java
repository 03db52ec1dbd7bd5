/**
 * Resets the canvas, then sends the trimmed field text in a request and shows an SMS-sent alert;
 * text under 9 characters, e.g. 8, stops right after the reset.
 */
final class ShowInviteAction implements Action {

    ShowInviteAction(SocialScreen parent, InputScreen page) {
        this.page = page;
    }

    public final void run() {
        MainCanvas.reset();
        String text = page.field.getText().trim();
        if (text.length() < 9) {
            return;
        }
        App.current().showScreen(page);
        Packet request = new Packet(65, 2);
        MenuItem.writeString(text, request);
        NetworkManager.send(request);

        App.current().showAlert(Strings.smsSent());
    }
    private final InputScreen page;
}
