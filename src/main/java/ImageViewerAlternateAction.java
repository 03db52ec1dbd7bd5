final class ImageViewerAlternateAction implements Action {
   ImageViewerAlternateAction(ImageViewer page) {}

   public final void run2() {
      App.getInstance().showNext();
   }
}
