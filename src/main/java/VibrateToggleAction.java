/**
 * Enables vibration only for selector index 0, the reverse of the sound toggle's index, and stores
 * it as a one-byte "vibrate" record, 1 for on.
 */
final class VibrateToggleAction implements Action {

    VibrateToggleAction(MainMenuScreen parent, OptionSelector selector) {
        this.selector = selector;
    }

    public final void run() {
        App.vibrateEnabled = selector.selected == 0;
        byte[] data = new byte[1];
        data[0] = App.vibrateEnabled ? (byte) 1 : 0;
        ViTalk.writeRecord("vibrate", data);
    }

    private final OptionSelector selector;
}
