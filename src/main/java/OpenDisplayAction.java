/*
 * Starts the loader on the session's file with the loader title as both captions and mode 1,
 * installs a SendTextAction as its callback and puts the loader screen on the display.
 */
import javax.microedition.lcdui.Display;

final class OpenDisplayAction implements Action {

    OpenDisplayAction(Session session, Loader loader) {
        this.session = session;
        this.loader = loader;
    }

    public final void run() {
        loader.load(Strings.loaderTitle(), Strings.loaderTitle(), session.fileName, 1);
        loader.callback = new SendTextAction(this, loader);
        Display.getDisplay(ViTalk.instance).setCurrent(Loader.screen);
    }
    final Session session;
    private final Loader loader;
}
