final class ColorResultAction implements Action {

    ColorResultAction(ColorAction parent, OptionSelector list) {
        this.list = list;
    }

    public final void run() {
        ViTalk.saveLanguage(list.selected);
        MainCanvas.notRestarting = false;
    }
    private final OptionSelector list;
}
