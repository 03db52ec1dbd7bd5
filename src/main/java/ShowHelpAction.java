final class ShowHelpAction implements Action {

    ShowHelpAction(TranslateScreen parent) {
    }

    public final void run() {
        App.current().goBack();
        Packet request = new Packet(66, 12);
        NetworkManager.send(request);
    }
}
