/*
 * Handles the phone-memory choice from SaveFileAction. It starts the Loader with the file name,
 * sets a SendAction that has this action as its parent as the loader's callback, and shows the
 * loader screen. SendAction later reaches the chat page through parent.parent.owner.
 */
import javax.microedition.lcdui.Display;

final class OptionsAction implements Action {
  final SaveFileAction parent;
  private final String fileName;
  private final byte[] payload;
  private final String sender;

  OptionsAction(SaveFileAction parent, String fileName, byte[] payload, String sender) {
    this.parent = parent;
    this.fileName = fileName;
    this.payload = payload;
    this.sender = sender;
  }

  public final void run() {
    Loader loader = Loader.getInstance();
    loader.load(Strings.loadingText(), Strings.loadingText(), this.fileName, 1);
    loader.callback = new SendAction(this, loader, this.payload, this.sender, this.fileName);
    Display.getDisplay(ViTalk.instance).setCurrent(Loader.screen);
  }
}
