/**
 * Runs the callback with FileBrowser.busy set to true, then sets it back to false.
 */
final class RunWithFlagAction implements Runnable {

    RunWithFlagAction(FileBrowser parent, Action callback) {
        this.callback = callback;
    }

    public final void run() {
        FileBrowser.busy = true;
        callback.run();
        FileBrowser.busy = false;
    }
    private final Action callback;
}
