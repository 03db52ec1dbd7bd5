/**
 * Shows record "F_" plus the browser's selected name as an image under the page title.
 */
final class FileReadTask implements Runnable {
   private final ChatPage page;

   FileReadTask(ChatPage page) {
      this.page = page;
   }

   public final void run() {
      String name = FileBrowser.getInstance().selectedItem;
      ChatPage.showImage(name, App.readRecord("F_" + name), this.page.title);
   }
}
