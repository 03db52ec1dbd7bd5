/**
 * Copies the selector's chosen index into the caret blink setting and persists it as a one-byte
 * record named "caret".
 */
final class CaretAction implements Action {

    CaretAction(MainMenuScreen parent, OptionSelector list) {
        this.list = list;
    }

    public final void run() {
        TextInputField.caretBlink = list.selected;
        byte[] buf = new byte[1];
        buf[0] = (byte) TextInputField.caretBlink;

        ViTalk.writeRecord("caret", buf);
    }
    private final OptionSelector list;
}
