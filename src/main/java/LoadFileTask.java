final class LoadFileTask implements Runnable {
   private SendTextAction parentTask;
   private final String fileName;

   LoadFileTask(SendTextAction parentTask, String fileName) {
      this.parentTask = parentTask;
      this.fileName = fileName;
   }

   public final void run() {
      SendTextAction task;
      OpenDisplayAction action;
      Session dialog;
      App.writeRecord("F_" + ChatPage.truncateName(this.fileName, 2), (dialog = (action = (task = this.parentTask).owner).session).settings.data);
   }
}
