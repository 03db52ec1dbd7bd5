/**
 * Action that asks the App instance to show its next screen.
 */
final class ImageViewerAlternateAction implements Action {
   ImageViewerAlternateAction(ImageViewer page) {}

   public final void run() {
      App.getInstance().showNext();
   }
}
