final class UploadAction implements Action {
  private ProfileSaveAction parent;
  private final FileBrowser form;
  private final FileStore store;
  private final String userName;
  private final byte[] data;
  private final String fileName;
  private final String mimeType;

  UploadAction(ProfileSaveAction parent, FileBrowser form, FileStore store, String userName, byte[] data, String fileName, String mimeType) {
    this.parent = parent;
    this.form = form;
    this.store = store;
    this.userName = userName;
    this.data = data;
    this.fileName = fileName;
    this.mimeType = mimeType;
  }

  public final void run() {
    if (FileBrowser.getCurrentDir().equals("/"))
      return; 
    this.store.saveFile(new StringBuffer(String.valueOf(FileBrowser.getCurrentUrl())).append(this.userName).toString(), this.data);
    this.parent.parent.parent.owner.confirmFile(this.data, this.fileName, this.mimeType, false);
    App.showMain();
  }
}
