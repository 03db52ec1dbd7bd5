final class SendRequestTask implements Action {

    SendRequestTask(ContactPanel panel, ChatEntry item) {
        this.item = item;
    }

    public final void run2() {
        ScreenManager.getInstance().socialScreen.showAddContact(item.name);
    }
    private final ChatEntry item;
}
