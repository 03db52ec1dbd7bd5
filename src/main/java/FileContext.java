/*
 * Starts a file pick for a session: builds a FileStore and points the Loader at the session's file
 * name in mode 1. It then hooks a PathContext callback holding the loader and store, and shows the
 * loader screen.
 */
import javax.microedition.lcdui.Display;

final class FileContext implements Action {
   final Session session;

   FileContext(Session session) {
      this.session = session;
   }

   public final void run() {
      try {
         FileStore store = FileStore.createInstance();
         Loader loader = Loader.getInstance();
         loader.load(Strings.loaderTitle(), Strings.loaderTitle(), this.session.fileName, 1);
         loader.callback = new PathContext(this, loader, store);
         Display.getDisplay(ViTalk.instance).setCurrent(Loader.screen);
      } catch (ClassNotFoundException err) {
         App.showMessage(Strings.errorTitle(), Strings.errorMessage(), true);
      }
   }
}
