final class ColorAction implements Action {

    ColorAction(MainMenuScreen parent, OptionSelector list, BaseScreen page) {
        this.list = list;
        this.page = page;
    }

    public final void run() {
        if (list.selected != Strings.language) {
            App.current().confirm(Strings.colorConfirm(), new ColorResultAction(this, list));
        }
        App.current().mainMenu.setSelected(1);
        App.current().showScreen(page);
        int value = ColorPalette.selectedIndex;
        byte[] buf = new byte[1];
        buf[0] = (byte) value;
        ViTalk.writeRecord("color", buf);
    }

    private final OptionSelector list;
    private final BaseScreen page;
}
