/**
 * Action that asks the App instance to show its previous screen.
 */
final class ImageViewerCenterAction implements Action {
   ImageViewerCenterAction(ImageViewer page) {}

   public final void run() {
      App.getInstance().showPrevious();
   }
}
