/**
 * Reads record "F_" plus the browser's selected name and hands name and bytes to the page's
 * beginUpload.
 */
final class LoadFileWorker implements Runnable {
   private final ChatPage page;

   LoadFileWorker(ChatPage page) {
      this.page = page;
   }

   public final void run() {
      String name = FileBrowser.getInstance().selectedItem;
      this.page.beginUpload(name, App.readRecord("F_" + name));
   }
}
