/**
 * Reads the selected file through FileStore at getSelectedPath(true), shows it as an image named
 * getSelectedPath(false), and turns any exception into an alert.
 */
final class PreviewImageWorker implements Runnable {
   private final ChatPage page;

   PreviewImageWorker(ChatPage page) {
      this.page = page;
   }

   public final void run() {
      FileBrowser browser = FileBrowser.getInstance();
      try {
         ChatPage.showImage(browser.getSelectedPath(false), FileStore.getInstance().readFile(browser.getSelectedPath(true)), this.page.title);
      } catch (Exception err) {
         App.getInstance().showAlert("Error in reading file. " + err);
      }
   }
}
