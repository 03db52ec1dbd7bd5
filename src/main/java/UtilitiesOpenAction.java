/**
 * Builds a body of int 0 followed by a utilities link string, opens the stream's bytes as a link
 * and shows a saved notice.
 */
final class UtilitiesOpenAction implements Action {

    UtilitiesOpenAction(SocialScreen socialScreen) {
    }

    public final void run() {
        String url = "vtp://utilities";
        Packet packet = new Packet(0, 0);
        MenuItem.writeInt(0, packet);
        MenuItem.writeString(url, packet);
        Recents.openLink(packet.getStream().getBytes());

        App.current().showNotice(Strings.savedNotice());
    }
}
