final class SaveOptionsAction implements Action {

    SaveOptionsAction(SocialScreen parent, TextInputField input, OptionSelector list, BaseScreen page) {
        this.input = input;
        this.list = list;
        this.page = page;

    }

    public final void run() {
        String text = input.getText().trim();
        String text2 = TextUtil.normalize(text);
        int mode = list.selected == 0 ? 1 : 2;

        if (mode != SocialScreen.rankLevel) {
            int _x = mode;
            Packet request = new Packet(15, 2);
            MenuItem.writeInt(_x, request);
            NetworkManager.send(request);

            SocialScreen.rankLevel = mode;
        }
        if (SocialScreen.rankLevel == 1) {
            Recents.sendStatusText(text2, 1);
            SocialScreen.statusText = text2;
            String c = SocialScreen.userId;
            String g = SocialScreen.statusText;
            ViTalk.writeRecord(new StringBuffer("status").append(c).toString(), g.getBytes());
        }

        App.current().showScreen(page);
        App.current().refresh();
    }

    private final BaseScreen page;
    private final TextInputField input;
    private final OptionSelector list;
}
