/**
 * Background task that stores the owner session's data under a record named F_ plus the file name
 * shortened by truncateName in mode 2.
 */
final class LoadFileTask implements Runnable {
   private SendTextAction parentTask;
   private final String fileName;

   LoadFileTask(SendTextAction parentTask, String fileName) {
      this.parentTask = parentTask;
      this.fileName = fileName;
   }

   public final void run() {
      App.writeRecord("F_" + ChatPage.truncateName(this.fileName, 2), this.parentTask.owner.session.data);
   }
}
