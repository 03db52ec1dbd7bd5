final class OpenChannelTask implements Action {

    OpenChannelTask(ContactPanel panel, ChatEntry item) {
        this.item = item;
    }

    public final void run() {
        open(item);
    }

    // the chat page of the row's contact, opened if needed and shown
    static ChatPage open(ChatEntry item) {
        App app = App.getInstance();
        ChatPage page;
        // Reuses an open page for this name. A new page goes into openChats so later lookups find
        // it.
        if ((page = app.findChatPage(item.name)) == null) {
            app.openChats.addElement(page = new ChatPage(item.name, false, item.avatar));
        }
        app.setScreen(page);
        return page;
    }
    private final ChatEntry item;
}
