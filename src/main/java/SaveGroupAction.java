/**
 * Copies the selector's selected text into the input field; the parent argument is ignored.
 */
final class SaveGroupAction implements Action {

    SaveGroupAction(SocialScreen parent, TextInputField input, OptionSelector list) {
        this.input = input;
        this.list = list;
    }

    public final void run() {
        input.setText(list.getSelected());
    }
    private final TextInputField input;
    private final OptionSelector list;
}
