final class RunSimpleAction implements Action {

    RunSimpleAction(TranslateScreen parent) {
        this.screen = parent;
    }

    public final void run2() {
        screen.translate();
    }

    private TranslateScreen screen;
}
