import javax.microedition.lcdui.Display;

final class OptionsAction implements Action {
  final SaveFileAction parent;
  private final String userName;
  private final byte[] payload;
  private final String token;

  OptionsAction(SaveFileAction parent, String userName, byte[] payload, String token) {
    this.parent = parent;
    this.userName = userName;
    this.payload = payload;
    this.token = token;
  }

  public final void run() {
    Loader loader = Loader.getInstance();
    loader.load(Strings.loadingText(), Strings.loadingText(), this.userName, 1);
    loader.callback = new SendAction(this, loader, this.payload, this.token, this.userName);
    Display.getDisplay(ViTalk.instance).setCurrent(Loader.screen);
  }
}
