/**
 * Sends a request with the user id and the typed target, then alerts whether the target is already
 * in the selector's items or was not found, and returns to the page.
 */
final class SendMessageAction implements Action {

    SendMessageAction(App app, TextInputField input, BaseScreen page, OptionSelector list) {
        this.app = app;
        this.input = input;
        this.page = page;
        this.list = list;
    }

    public final void run() {
        String target;
        // Empty input only refocuses the field; nothing is sent.
        if ((target = input.getText()).equals("")) {
            page.selectItem(input);
        } else {
            String name = SocialScreen.userId;
            String contact = target;
            String phone = name;
            // The body holds the user id first and the target second.
            Packet message = new Packet(62, 2);
            MenuItem.writeString(phone, message);
            MenuItem.writeString(contact, message);
            NetworkManager.send(message);

            // The alert is chosen locally by exact match against the selector's items; the request
            // has already gone out either way.
            for (int i = 0; i < list.items.length; i++) {
                if (target.equals(list.items[i])) {
                    app.showAlert(String.valueOf(Strings.alreadyAdded()) + target);
                    app.showScreen(page);
                    app.refresh();
                    return;
                }
            }

            app.showAlert(String.valueOf(Strings.notFoundPrefix()) + target + Strings.notFoundSuffix());
            app.showScreen(page);
            app.refresh();
        }
    }

    private final TextInputField input;
    private final BaseScreen page;
    private final OptionSelector list;
    private App app;
}
