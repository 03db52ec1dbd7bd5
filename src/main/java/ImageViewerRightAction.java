/**
 * Action that closes, through App.closeScreen, the image viewer page it was built for.
 */
final class ImageViewerRightAction implements Action {
   private final ImageViewer page;

   ImageViewerRightAction(ImageViewer page) {
      this.page = page;
   }

   public final void run() {
      App.getInstance().closeScreen(this.page);
   }
}
