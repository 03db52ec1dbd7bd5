/**
 * Sets the palette index from the selector without persisting it; ColorAction is what writes it to
 * the "color" record.
 */
final class ValueSetAction implements Action {

    ValueSetAction(MainMenuScreen parent, OptionSelector list) {
        this.list = list;
    }

    public final void run() {
        ColorPalette.selectedIndex = list.selected;
    }
    private final OptionSelector list;
}
