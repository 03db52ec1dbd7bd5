final class SaveAction implements Action {
   private ImageViewer page;

   SaveAction(ImageViewer page) {
      this.page = page;
   }

   public final void run2() {
      App.current.showViewer(this.page);
   }
}
