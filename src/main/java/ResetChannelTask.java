/**
 * Opens a channel for the stored entry through OpenChannelTask and starts its capture; the panel
 * is not kept.
 */
final class ResetChannelTask implements Action {

    ResetChannelTask(ContactPanel panel, ChatEntry item) {
        this.item = item;
    }

    public final void run() {
        OpenChannelTask.open(item).startCapture();
    }
    private final ChatEntry item;
}
