/**
 * Runs when the user confirms a folder in the FileBrowser. If the current directory is the root
 * "/", it does nothing. Otherwise it saves the data at the current URL followed by the chosen
 * name, calls confirmFile with false on the chat page three parents up, and shows the main screen.
 */
final class UploadAction implements Action {
  private ProfileSaveAction parent;
  private final FileBrowser browser;
  private final FileStore store;
  private final String saveName;
  private final byte[] data;
  private final String sender;
  private final String fileName;

  UploadAction(ProfileSaveAction parent, FileBrowser browser, FileStore store, String saveName, byte[] data, String sender, String fileName) {
    this.parent = parent;
    this.browser = browser;
    this.store = store;
    this.saveName = saveName;
    this.data = data;
    this.sender = sender;
    this.fileName = fileName;
  }

  public final void run() {
    if (FileBrowser.getCurrentDir().equals("/"))
      return; 
    this.store.saveFile(new StringBuffer(String.valueOf(FileBrowser.getCurrentUrl())).append(this.saveName).toString(), this.data);
    this.parent.parent.parent.owner.confirmFile(this.data, this.sender, this.fileName, false);
    App.showMain();
  }
}
