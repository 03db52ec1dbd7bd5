import java.util.Vector;

public final class ResultHandler extends PacketHandler {

    public final void dispatch(Packet packet, int type) {
        switch (type) {
            case 1001:
                String message = MenuItem.readString(packet);
                String name = MenuItem.readString(packet);
                if (!message.equals("")) {
                    handler.updateStatus(message, name);
                    break;
                }

                handler.clearStatus();
                break;

            case 1004:
                String p = MenuItem.readString(packet);
                String name2 = MenuItem.readString(packet);
                int status = MenuItem.readInt(packet);
                if (status == 0) {
                    handler.setOnline(name2, p);
                } else if (status == 1) {
                    handler.setAway(name2, p);
                } else if (status == 2) {
                    handler.setBusy(name2, p);
                }
                break;

            case 1006:
                String str = MenuItem.readString(packet);
                String name6 = MenuItem.readString(packet);
                String p6 = MenuItem.readString(packet);
                handler.updateProfile(p6, str, name6);
                break;

            case 1005:
                String message3 = MenuItem.readString(packet);
                String p3 = MenuItem.readString(packet);
                String name9 = MenuItem.readString(packet);
                handler.updateContact(p3, message3, name9);
                break;

            case 1007:
                String str4 = MenuItem.readString(packet);
                int count = MenuItem.readInt(packet);
                if (count < 0) {
                    break;
                }
                Vector entries = new Vector();
                for (int i = 0; i < count; i++) {
                    entries.addElement(MenuItem.readString(packet));
                }
                String[] arr = new String[entries.size()];
                entries.copyInto(arr);
                handler.updateList(str4, arr);
        }
    }

    public static ResultHandler getInstance() {
        if (instance == null) {
            instance = new ResultHandler();
        }
        return instance;
    }

    public static void setHandler(ProtocolHandler2 handler) {
        ResultHandler.handler = handler;
    }

    public final void onConnected() {
        handler.handleConnected();
    }

    public final void onClosed() {
        handler.handleClosed();
    }

    public final void onError() {
        handler.handleError();
    }
    private static ProtocolHandler2 handler;
    private static ResultHandler instance = null;

    private ResultHandler() {
    }
}
