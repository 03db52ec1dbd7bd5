final class SoundToggleAction implements Action {

    SoundToggleAction(MainMenuScreen parent, OptionSelector list) {
        this.list = list;
    }

    public final void run() {
        App.soundEnabled = list.selected == 1;
        boolean flag = App.soundEnabled;
        byte[] buf = new byte[1];
        buf[0] = flag ? (byte) 1 : 0;
        ViTalk.writeRecord("sound", buf);
    }
    private final OptionSelector list;
}
