final class SetModeAction implements Action {

    SetModeAction(SocialScreen parent, TextInputField input, OptionSelector list, BaseScreen page) {
        this.input = input;
        this.list = list;
        this.page = page;

    }

    public final void run2() {
        String text = input.getText().trim();
        String text2 = TextUtil.normalize(text);
        int mode = list.selected == 0 ? 1 : 2;

        if (mode != SocialScreen.modeChoice) {
            int _x = mode;
            Packet request = new Packet(15, 2);
            MenuItem.writeInt(_x, request);
            NetworkManager.send(request);

            SocialScreen.modeChoice = mode;
        }
        if (SocialScreen.modeChoice == 1) {
            Recents.addWithMode(text2, 1);
            SocialScreen.statusValue = text2;
            String c = SocialScreen.defaultName;
            String g = SocialScreen.statusValue;
            ViTalk.writeRecord(new StringBuffer("status").append(c).toString(), g.getBytes());
        }

        App.current().showScreen(page);
        App.current().refresh();
    }

    private final BaseScreen page;
    private final TextInputField input;
    private final OptionSelector list;
}
