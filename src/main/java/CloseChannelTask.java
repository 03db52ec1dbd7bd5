/**
 * Passes the list entry to OpenChannelTask.open and runs browseSavedFiles on the result.
 */
final class CloseChannelTask implements Action {

    CloseChannelTask(ContactPanel panel, ChatEntry item) {
        this.item = item;
    }

    public final void run() {
        OpenChannelTask.open(item).browseSavedFiles();
    }
    private final ChatEntry item;
}
