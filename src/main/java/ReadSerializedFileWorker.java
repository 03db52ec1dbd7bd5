/**
 * Reads the file at the browser's selected path (asked with true) and passes the path (asked with
 * false) and its bytes to the page's beginUpload; any exception shows an alert instead.
 */
final class ReadSerializedFileWorker implements Runnable {
   private final ChatPage page;

   ReadSerializedFileWorker(ChatPage page) {
      this.page = page;
   }

   public final void run() {
      FileBrowser browser = FileBrowser.getInstance();
      try {
         this.page.beginUpload(browser.getSelectedPath(false), FileStore.getInstance().readFile(browser.getSelectedPath(true)));
      } catch (Exception err) {
         App.getInstance().showAlert("Error in reading file. " + err);
      }
   }
}
