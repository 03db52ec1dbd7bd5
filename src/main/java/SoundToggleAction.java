/**
 * Turns sound on only when selector index 1 is chosen and stores the choice as a one-byte "sound"
 * record, 1 for on.
 */
final class SoundToggleAction implements Action {

    SoundToggleAction(MainMenuScreen parent, OptionSelector list) {
        this.list = list;
    }

    public final void run() {
        App.soundEnabled = list.selected == 1;
        byte[] buf = new byte[1];
        buf[0] = App.soundEnabled ? (byte) 1 : 0;
        ViTalk.writeRecord("sound", buf);
    }
    private final OptionSelector list;
}
