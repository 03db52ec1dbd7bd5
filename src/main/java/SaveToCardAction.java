/*
 * Handles the memory-card choice. It creates a FileStore, starts the Loader with the file name,
 * sets a ProfileSaveAction as the loader's callback, and shows the loader screen. A
 * ClassNotFoundException shows an error message, and any other exception returns to the main
 * screen.
 */
import javax.microedition.lcdui.Display;

final class SaveToCardAction implements Action {
  final SaveFileAction parent;
  private final String fileName;
  private final byte[] payload;
  private final String sender;

  SaveToCardAction(SaveFileAction parent, String fileName, byte[] payload, String sender) {
    this.parent = parent;
    this.fileName = fileName;
    this.payload = payload;
    this.sender = sender;
  }

  public final void run() {
    try {
      FileStore fileStore = FileStore.createInstance();
      Loader loader = Loader.getInstance();
      loader.load(Strings.loadingText(),
          Strings.loadingText(), this.fileName, 1);
      loader.callback = new ProfileSaveAction(this, loader, fileStore, this.payload, this.sender, this.fileName);
      Display.getDisplay(ViTalk.instance).setCurrent(Loader.screen);
    } catch (ClassNotFoundException cnfe) {
      App.showMessage(
          Strings.errorTitle(), Strings.errorMessage(), true);
    } catch (Exception e) {
      App.showMain();
    }
  }
}
