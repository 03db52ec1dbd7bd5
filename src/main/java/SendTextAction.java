/**
 * Action that restores the canvas, reads the trimmed text box entry as a file name and starts a
 * LoadFileTask for it on a new thread. It then closes the dialog without waiting.
 */
final class SendTextAction implements Action {
   final OpenDisplayAction owner;
   private final Loader loader;

   SendTextAction(OpenDisplayAction owner, Loader loader) {
      this.owner = owner;
      this.loader = loader;
   }

   public final void run() {
      MainCanvas.restore();
      String name = this.loader.textBox.getString().trim();
      (new Thread(new LoadFileTask(this, name))).start();
      App.current.closeDialog();
   }
}
