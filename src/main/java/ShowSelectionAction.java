/**
 * Copies the selector's chosen text into the input unless it is the "---" entry, which leaves the
 * input unchanged.
 */
final class ShowSelectionAction implements Action {

    ShowSelectionAction(App app, OptionSelector list, TextInputField input) {
        this.list = list;
        this.input = input;
    }

    public final void run() {
        String value;
        if (!(value = list.getSelected()).equals("---")) {
            input.setText(value);
        }
    }
    private final OptionSelector list;
    private final TextInputField input;
}
