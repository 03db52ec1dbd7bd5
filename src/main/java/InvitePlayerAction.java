final class InvitePlayerAction implements Action {
   private final String message;

   InvitePlayerAction(App app, String message) {
      this.message = message;
   }

   public final void run() {
      String text = this.message;
      Packet packet = new Packet(1105, 25);
      MenuItem.writeString(text, packet);
      NetworkManager.send(packet);
   }
}
