// OpenGroupRoomAction.java - Confirm add new chat contact
final class OpenGroupRoomAction implements Action {
    
    private OptionsForm contact;
    
    OpenGroupRoomAction(OptionsForm contact) {
        this.contact = contact;
    }
    
    public final void run() {
        String[] tupleInfo = contact.collectNewNames();
        String tupleName = contact.buddyId;
        
        Packet packet = new Packet(1002, 1000);
        MenuItem.writeString(tupleName, packet);
        MenuItem.writeInt(tupleInfo.length, packet);
        
        for (int i = 0; i < tupleInfo.length; i++) {
            MenuItem.writeString(tupleInfo[i], packet);
        }
        
        NetworkManager.send(packet);
        
        ScreenManager.getInstance().closeDialog();
        ScreenManager.getInstance().showRoom(contact.buddyId, tupleInfo, contact.group);
    }
}
