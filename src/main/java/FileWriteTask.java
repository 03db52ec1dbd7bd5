/**
 * Writes the content bytes to an app record named F_ plus ChatPage.truncateName(name, 2);
 * SendAction starts it on a new thread.
 */
final class FileWriteTask implements Runnable {
  private final String name;
  private final byte[] content;

  FileWriteTask(SendAction parent, String name, byte[] content) {
    this.name = name;
    this.content = content;
  }

  public final void run() {
    App.writeRecord(new StringBuffer("F_").append(ChatPage.truncateName(this.name, 2)).toString(), this.content);
  }
}
