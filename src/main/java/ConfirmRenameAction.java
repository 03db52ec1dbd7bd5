final class ConfirmRenameAction implements Action {

    ConfirmRenameAction(SocialScreen parent, TextInputField input, BaseScreen page, String x, String y) {
        this.input = input;
        this.page = page;
        this.x = x;
        this.y = y;
    }

    public final void run() {
        String val;
        if ((val = input.getText().trim()).equals("")) {
            page.selectItem(input);
        } else if (val.equals(x)) {
            App.current().showScreen(page);
            App.current().refresh();
        } else {
            String _y = y;
            String x1 = val;
            Packet request = new Packet(1021, 1002);
            MenuItem.writeString(_y, request);
            MenuItem.writeString(x1, request);
            NetworkManager.send(request);

            App.current.showStatus(Strings.savedNotice());
            App.current().showScreen(page);
            App.current().refresh();
        }
    }

    private final BaseScreen page;
    private final TextInputField input;
    private final String x;
    private final String y;
}
