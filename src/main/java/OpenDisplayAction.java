import javax.microedition.lcdui.Display;

final class OpenDisplayAction implements Action {

    OpenDisplayAction(Session item, Loader loader) {
        this.session = item;
        this.loader = loader;
    }

    public final void run() {
        loader.load(Strings.loaderTitle(), Strings.loaderTitle(), session.settings.level, 1);
        loader.callback = new SendTextAction(this, loader);
        Display.getDisplay(ViTalk.instance).setCurrent(Loader.canvas);
    }
    final Session session;
    private final Loader loader;
}
