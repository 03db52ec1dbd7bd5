/*
 * Singleton packet handler that decodes group-chat packets by type and forwards them to one static
 * ProtocolListener, along with connect, close and error events. setHandler must run before any
 * packet or event arrives, since every path calls the listener directly. Each case reads fields in
 * the order the sender wrote them, so the read sequence must match that layout.
 */
import java.util.Vector;

public final class ResultHandler extends PacketHandler {

    /**
     * Types without a case are ignored.
     */
    public final void dispatch(Packet packet, int type) {
        switch (type) {
            // 1001 carries room then title; an empty room name is reported as a failed room
            // instead of an opened one.
            case 1001:
                String room = MenuItem.readString(packet);
                String title = MenuItem.readString(packet);
                if (!room.equals("")) {
                    handler.onRoomOpened(room, title);
                    break;
                }

                handler.onRoomFailed();
                break;

            // 1004 carries room, member and an event code: 0 joined, 1 left, 2 unavailable; other
            // codes are read and dropped.
            case 1004:
                String memberRoom = MenuItem.readString(packet);
                String member = MenuItem.readString(packet);
                int event = MenuItem.readInt(packet);
                if (event == 0) {
                    handler.onMemberJoined(member, memberRoom);
                } else if (event == 1) {
                    handler.onMemberLeft(member, memberRoom);
                } else if (event == 2) {
                    handler.onMemberUnavailable(member, memberRoom);
                }
                break;

            // 1006 reads room, user and text, but the listener receives text first.
            case 1006:
                String noticeRoom = MenuItem.readString(packet);
                String noticeUser = MenuItem.readString(packet);
                String noticeText = MenuItem.readString(packet);
                handler.onMemberText(noticeText, noticeRoom, noticeUser);
                break;

            // 1005 reads room, sender and text; the listener takes sender before room.
            case 1005:
                String chatRoom = MenuItem.readString(packet);
                String sender = MenuItem.readString(packet);
                String text = MenuItem.readString(packet);
                handler.onGroupChat(sender, chatRoom, text);
                break;

            // 1007 carries room, a count, then that many names; e.g. count 3 reads three names
            // into a 3-element array, while a negative count reads no names and skips the
            // listener.
            case 1007:
                String listRoom = MenuItem.readString(packet);
                int count = MenuItem.readInt(packet);
                if (count < 0) {
                    break;
                }
                Vector entries = new Vector();
                for (int i = 0; i < count; i++) {
                    entries.addElement(MenuItem.readString(packet));
                }
                String[] members = new String[entries.size()];
                entries.copyInto(members);
                handler.onMemberList(listRoom, members);
        }
    }

    /**
     * The single instance is created on the first call.
     */
    public static ResultHandler getInstance() {
        if (instance == null) {
            instance = new ResultHandler();
        }
        return instance;
    }

    public static void setHandler(ProtocolListener handler) {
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
    /**
     * Static, so one listener serves the whole program.
     */
    private static ProtocolListener handler;
    private static ResultHandler instance = null;

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private ResultHandler() {
    }
}
