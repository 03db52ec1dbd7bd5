/**
 * Adds a contact keyed by the typed text to the contact panel's data, rebuilds the rows, registers
 * the buddy and shows the list; empty input does nothing.
 */
final class ConnectListAction implements Action {

    ConnectListAction(App app, TextInputField input, String item, ListMenu list) {
        this.app = app;
        this.input = input;
        this.item = item;
        this.list = list;
    }

    public final void run() {
        if (input.getText().equals("")) {
            return;
        }

        // The new Contact takes the stored item as its first value, with empty or zero defaults
        // elsewhere.
        app.data.contactPanel.getContactData().putItem(input.getText(), new Contact(item, "", 0, "", new int[0], 0, 0));
        app.data.contactPanel.rebuildRows();
        Recents.addBuddy(true, input.getText(), item);
        app.showScreen(list);
    }
    private final String item;
    private final ListMenu list;
    private final TextInputField input;
    private App app;
}
