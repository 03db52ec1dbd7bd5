/**
 * Applies the settings page: asks for restart confirmation when the chosen language differs from
 * the current one, then selects the second main-menu entry, shows the given screen and persists
 * the palette index.
 */
final class ColorAction implements Action {

    ColorAction(MainMenuScreen parent, OptionSelector languageSelector, BaseScreen page) {
        this.languageSelector = languageSelector;
        this.page = page;
    }

    public final void run() {
        if (languageSelector.selected != Strings.language) {
            App.current().confirm(Strings.languageRestartConfirm(), new ColorResultAction(this, languageSelector));
        }
        App.current().mainMenu.setSelected(1);
        App.current().showScreen(page);
        byte[] buf = new byte[1];
        // The palette index is written as a one-byte "color" record on every run, whether or not
        // the language changed.
        buf[0] = (byte) ColorPalette.selectedIndex;
        ViTalk.writeRecord("color", buf);
    }

    private final OptionSelector languageSelector;
    private final BaseScreen page;
}
