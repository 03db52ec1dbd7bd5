/**
 * Runs when the file-name box is confirmed. It switches back to the canvas with cleared keys, sets
 * the shared FileBrowser's folder callback to a NavigateUpAction holding the store and the trimmed
 * typed name, and shows the browser.
 */
final class PathContext implements Action {
   final FileContext fileContext;
   private final Loader loader;
   private final FileStore store;

   PathContext(FileContext fileContext, Loader loader, FileStore store) {
      this.fileContext = fileContext;
      this.loader = loader;
      this.store = store;
   }

   public final void run() {
      MainCanvas.clearState();
      FileBrowser browser = FileBrowser.getInstance();
      browser.folderCallback = new NavigateUpAction(this, browser, this.store, this.loader.textBox.getString().trim());
      browser.show(Strings.fileSelectTitle(), 2, 0);
   }
}
