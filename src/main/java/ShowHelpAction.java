/**
 * Goes back, then sends a Packet(66, 12) with no body.
 */
final class ShowHelpAction implements Action {

    ShowHelpAction(TranslateScreen parent) {
    }

    public final void run() {
        App.current().goBack();
        NetworkManager.send(new Packet(66, 12));
    }
}
