/**
 * Action that shows the stored ImageViewer through the current App.
 */
final class SaveAction implements Action {
   private ImageViewer page;

   SaveAction(ImageViewer page) {
      this.page = page;
   }

   public final void run() {
      App.current.showViewer(this.page);
   }
}
