/**
 * Passes the list entry to OpenChannelTask.open and runs browseMemoryCard on the result.
 */
final class FlushChannelTask implements Action {

    FlushChannelTask(ContactPanel panel, ChatEntry item) {
        this.item = item;
    }

    public final void run() {
        OpenChannelTask.open(item).browseMemoryCard();
    }
    private final ChatEntry item;
}
