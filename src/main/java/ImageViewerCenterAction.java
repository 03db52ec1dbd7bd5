final class ImageViewerCenterAction implements Action {
   ImageViewerCenterAction(ImageViewer page) {}

   public final void run2() {
      App.getInstance().showPrevious();
   }
}
