final class SendTextAction implements Action {
   final OpenDisplayAction owner;
   private final Loader textField;

   SendTextAction(OpenDisplayAction owner, Loader textField) {
      this.owner = owner;
      this.textField = textField;
   }

   public final void run() {
      MainCanvas.restore();
      String name = this.textField.textBox.getString().trim();
      (new Thread(new LoadFileTask(this, name))).start();
      App.current.closeDialog();
   }
}
