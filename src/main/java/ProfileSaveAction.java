final class ProfileSaveAction implements Action {
  final SaveToCardAction parent;
  private final Loader loader;
  private final FileStore store;
  private final byte[] data;
  private final String userName;
  private final String password;

  ProfileSaveAction(SaveToCardAction parent, Loader loader, FileStore store, byte[] data, String userName, String password) {
    this.parent = parent;
    this.loader = loader;
    this.store = store;
    this.data = data;
    this.userName = userName;
    this.password = password;
  }

  public final void run() {
    MainCanvas.clearState();
    String nameString = this.loader.textBox.getString().trim();
    FileBrowser form = FileBrowser.getInstance();

    form.folderCallback = new UploadAction(this, form, this.store, nameString, this.data, this.userName, this.password);

    form.show(Strings.fileSelectTitle(), 2, 0);
  }
}
