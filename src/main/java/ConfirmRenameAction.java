/**
 * Moves a contact to the group typed in the input: empty text refocuses the field, an unchanged
 * group just returns to the page, and a new group is sent to the server first.
 */
final class ConfirmRenameAction implements Action {

    ConfirmRenameAction(SocialScreen parent, TextInputField input, BaseScreen page, String currentGroup, String contactName) {
        this.input = input;
        this.page = page;
        this.currentGroup = currentGroup;
        this.contactName = contactName;
    }

    public final void run() {
        String newGroup;
        // Trimming first makes whitespace-only text count as empty, and the comparison below uses
        // the trimmed name.
        if ((newGroup = input.getText().trim()).equals("")) {
            page.selectItem(input);
        } else if (newGroup.equals(currentGroup)) {
            App.current().showScreen(page);
            App.current().refresh();
        } else {
            // The request body is the contact name followed by the new group, in that order.
            Packet request = new Packet(1021, 1002);
            MenuItem.writeString(contactName, request);
            MenuItem.writeString(newGroup, request);
            NetworkManager.send(request);

            App.current.showStatus(Strings.savedNotice());
            App.current().showScreen(page);
            App.current().refresh();
        }
    }

    private final BaseScreen page;
    private final TextInputField input;
    private final String currentGroup;
    private final String contactName;
}
