/**
 * Runs after the loader's text box is confirmed for a memory-card save. The trimmed text becomes
 * the save name, and the FileBrowser opens with an UploadAction as its folder callback, carrying
 * the store, name, data, sender and file name so the file is written into the chosen folder.
 */
final class ProfileSaveAction implements Action {
  final SaveToCardAction parent;
  private final Loader loader;
  private final FileStore store;
  private final byte[] data;
  private final String sender;
  private final String fileName;

  ProfileSaveAction(SaveToCardAction parent, Loader loader, FileStore store, byte[] data, String sender, String fileName) {
    this.parent = parent;
    this.loader = loader;
    this.store = store;
    this.data = data;
    this.sender = sender;
    this.fileName = fileName;
  }

  public final void run() {
    MainCanvas.clearState();
    String nameString = this.loader.textBox.getString().trim();
    FileBrowser browser = FileBrowser.getInstance();

    browser.folderCallback = new UploadAction(this, browser, this.store, nameString, this.data, this.sender, this.fileName);

    browser.show(Strings.fileSelectTitle(), 2, 0);
  }
}
