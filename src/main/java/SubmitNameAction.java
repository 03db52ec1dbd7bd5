/**
 * Renames a contact group using the trimmed text from an input page. If the name is non-empty and
 * not already a group, the action sends a packet carrying the old name and then the new name, and
 * renames the group locally.
 */
final class SubmitNameAction implements Action {

    SubmitNameAction(SocialScreen parent, InputScreen page, String groupName) {
        this.parent = parent;
        this.page = page;
        this.groupName = groupName;
    }

    public final void run() {
        MainCanvas.reset();
        String text = page.field.getText().trim();
        // When the name is empty or already in use, nothing is sent or renamed, but the page is
        // still shown again and the app refreshed.
        if (!text.equals("") && !parent.contactPanel.hasGroup(text)) {
            Packet request = new Packet(1021, 1002);
            MenuItem.writeString(groupName, request);
            MenuItem.writeString(text, request);
            NetworkManager.send(request);
            parent.contactPanel.renameGroup(groupName, text);
        }
        App.current().showScreen(page);
        App.current().refresh();
    }
    private final SocialScreen parent;
    private final InputScreen page;
    private final String groupName;
}
