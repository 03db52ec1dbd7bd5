// OpenGroupRoomAction.java - Open a group room with the checked buddies
final class OpenGroupRoomAction implements Action {
    
    private OptionsForm form;
    
    OpenGroupRoomAction(OptionsForm form) {
        this.form = form;
    }
    
    public final void run() {
        String[] names = form.collectNewNames();
        
        // Payload order is buddy ID, name count, then each name, so a reader knows how many
        // strings follow.
        Packet packet = new Packet(1002, 1000);
        MenuItem.writeString(form.buddyId, packet);
        MenuItem.writeInt(names.length, packet);
        
        for (int i = 0; i < names.length; i++) {
            MenuItem.writeString(names[i], packet);
        }
        
        NetworkManager.send(packet);
        
        // The dialog closes only after sending, then the room opens locally with the same names
        // and the form's group.
        App.getInstance().closeDialog();
        App.getInstance().showRoom(form.buddyId, names, form.group);
    }
}
