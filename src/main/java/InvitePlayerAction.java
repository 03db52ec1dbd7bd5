/**
 * Action that sends one packet carrying the invitee's name; the App argument is not kept.
 */
final class InvitePlayerAction implements Action {
   private final String invitee;

   InvitePlayerAction(App app, String invitee) {
      this.invitee = invitee;
   }

   public final void run() {
      Packet packet = new Packet(1105, 25);
      MenuItem.writeString(this.invitee, packet);
      NetworkManager.send(packet);
   }
}
