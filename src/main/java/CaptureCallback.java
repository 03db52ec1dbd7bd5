/**
 * Takes a camera snapshot and, when one comes back, uploads it from the chat page as "cam" +
 * (millisecond time mod 100000) + ".png".
 */
final class CaptureCallback implements Action {
   private final ChatPage page;

   CaptureCallback(ChatPage page) {
      this.page = page;
   }

   public final void run() {
      byte[] image = CameraCanvas.getInstance().takeSnapshot();
      if (image != null) {
         this.page.beginUpload("cam" + System.currentTimeMillis() % 100000 + ".png", image);
      }
   }
}
