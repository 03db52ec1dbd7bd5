// ReportBadNickAction.java - Report bad nick
final class ReportBadNickAction implements Action {
    
    private ListScreen form;
    
    ReportBadNickAction(ListScreen form) {
        this.form = form;
    }
    
    public final void run() {
        // The name of the panel's selected row is the only value written into the packet.
        String nick = form.panel.getSelectedRow().name;
        
        Packet packet = new Packet(114, 2);
        MenuItem.writeString(nick, packet);
        NetworkManager.send(packet);
        
        // The confirmation appears once send returns.
        App.getInstance().showMessage("Bad nick has been reported");
    }
}
