/**
 * Passed to the language restart confirmation: saves the selected language and sets
 * MainCanvas.notRestarting to false.
 */
final class ColorResultAction implements Action {

    ColorResultAction(ColorAction parent, OptionSelector languageSelector) {
        this.languageSelector = languageSelector;
    }

    public final void run() {
        ViTalk.saveLanguage(languageSelector.selected);
        MainCanvas.notRestarting = false;
    }
    private final OptionSelector languageSelector;
}
