import javax.microedition.lcdui.Display;

final class FileContext implements Action {
   final Session folderContext;

   FileContext(Session folderContext) {
      this.folderContext = folderContext;
   }

   public final void run() {
      try {
         FileStore store = FileStore.createInstance();
         Loader loader = Loader.create();
         loader.load(Strings.loaderTitle(), Strings.loaderTitle(), this.folderContext.settings.level, 1);
         loader.callback = new PathContext(this, loader, store);
         Display.getDisplay(ViTalk.instance).setCurrent(Loader.canvas);
      } catch (ClassNotFoundException err) {
         App.showMessage(Strings.errorTitle(), Strings.errorMessage(), true);
      }
   }
}
