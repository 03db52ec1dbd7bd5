/**
 * Prepares the shared Session, hands it the viewed page's image bytes and title as data and file
 * name, then runs it.
 */
final class ImageViewerLeftAction implements Action {
   private final ImageViewer page;

   ImageViewerLeftAction(ImageViewer page) {
      this.page = page;
   }

   public final void run() {
      Session.prepare();
      Session.current.data = this.page.imageData;
      Session.current.fileName = this.page.title;
      Session.current.run();
   }
}
