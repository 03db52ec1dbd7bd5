/**
 * Applies the status page: sends a rank change when the selector differs from the stored level,
 * and at level 1 publishes, remembers and persists the trimmed, normalised status text.
 */
final class SaveOptionsAction implements Action {

    SaveOptionsAction(SocialScreen parent, TextInputField input, OptionSelector list, BaseScreen page) {
        this.input = input;
        this.list = list;
        this.page = page;

    }

    public final void run() {
        String statusText = TextUtil.normalize(input.getText().trim());
        // Selector index 0 maps to mode 1; any other index maps to mode 2.
        int mode = list.selected == 0 ? 1 : 2;

        if (mode != SocialScreen.rankLevel) {
            // The request goes out only on a change, and the static level is updated afterwards so
            // later runs compare against it.
            Packet request = new Packet(15, 2);
            MenuItem.writeInt(mode, request);
            NetworkManager.send(request);

            SocialScreen.rankLevel = mode;
        }
        if (SocialScreen.rankLevel == 1) {
            Recents.sendStatusText(statusText, 1);
            SocialScreen.statusText = statusText;
            // The record name joins "status" with the user id, keeping one saved status per user.
            ViTalk.writeRecord(new StringBuffer("status").append(SocialScreen.userId).toString(), SocialScreen.statusText.getBytes());
        }

        App.current().showScreen(page);
        App.current().refresh();
    }

    private final BaseScreen page;
    private final TextInputField input;
    private final OptionSelector list;
}
