/**
 * Saves the path context's session data under the browser's current URL plus the stored file name,
 * then reloads everything; at the root directory it does nothing.
 */
final class NavigateUpAction implements Action {

    NavigateUpAction(PathContext parent, FileBrowser browser, FileStore store, String fileName) {
        path = parent;
        this.browser = browser;
        this.store = store;
        this.fileName = fileName;
    }

    public final void run() {
        if (FileBrowser.getCurrentDir().equals("/")) {
            return;
        }
        App.current.clear();
        // The file name is appended directly to the current URL, with no separator added.
        store.saveFile(String.valueOf(FileBrowser.getCurrentUrl()) + fileName, path.fileContext.session.data);
        App.reloadAll();
    }

    private final String fileName;
    private final FileStore store;
    private final FileBrowser browser;
    private PathContext path;
}
