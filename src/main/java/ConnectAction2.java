import javax.microedition.lcdui.Display;

final class ConnectAction2 implements Action {
  final SaveAction2 parent;
  private final String userName;
  private final byte[] payload;
  private final String token;

  ConnectAction2(SaveAction2 parent, String userName, byte[] payload, String token) {
    this.parent = parent;
    this.userName = userName;
    this.payload = payload;
    this.token = token;
  }

  public final void run() {
    try {
      FileStore fileStore = FileStore.createInstance();
      Loader loader = Loader.create();
      loader.load(Strings.loadingText(),
          Strings.loadingText(), this.userName, 1);
      loader.callback = new ProfileSaveAction(this, loader, fileStore, this.payload, this.token, this.userName);
      Display.getDisplay(ViTalk.instance).setCurrent(Loader.canvas);
    } catch (ClassNotFoundException cnfe) {
      App.showMessage(
          Strings.errorTitle(), Strings.errorMessage(), true);
    } catch (Exception e) {
      App.showMain();
    }
  }
}
