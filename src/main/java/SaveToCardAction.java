import javax.microedition.lcdui.Display;

final class SaveToCardAction implements Action {
  final SaveFileAction parent;
  private final String userName;
  private final byte[] payload;
  private final String token;

  SaveToCardAction(SaveFileAction parent, String userName, byte[] payload, String token) {
    this.parent = parent;
    this.userName = userName;
    this.payload = payload;
    this.token = token;
  }

  public final void run() {
    try {
      FileStore fileStore = FileStore.createInstance();
      Loader loader = Loader.getInstance();
      loader.load(Strings.loadingText(),
          Strings.loadingText(), this.userName, 1);
      loader.callback = new ProfileSaveAction(this, loader, fileStore, this.payload, this.token, this.userName);
      Display.getDisplay(ViTalk.instance).setCurrent(Loader.screen);
    } catch (ClassNotFoundException cnfe) {
      App.showMessage(
          Strings.errorTitle(), Strings.errorMessage(), true);
    } catch (Exception e) {
      App.showMain();
    }
  }
}
