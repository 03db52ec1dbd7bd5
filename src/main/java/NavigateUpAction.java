final class NavigateUpAction implements Action {

    NavigateUpAction(PathContext parent, FileBrowser browser, FileStore store, String value) {
        path = parent;
        this.browser = browser;
        this.store = store;
        this.value = value;
    }

    public final void run() {
        if (FileBrowser.getCurrentDir().equals("/")) {
            return;
        }
        App.statusBar.clear();
        PathContext pathContext = path;
        FileContext fileContext = pathContext.fileContext;
        Session session = fileContext.folderContext;
        store.saveFile(String.valueOf(FileBrowser.getCurrentUrl()) + value, session.settings.data);
        App.reloadAll();
    }

    private final String value;
    private final FileStore store;
    private final FileBrowser browser;
    private PathContext path;
}
