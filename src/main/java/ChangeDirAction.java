/**
 * Works out a new current directory from the picked entry, then reloads the browser's folder,
 * showing any failure as an "ERROR:" status line.
 */
final class ChangeDirAction implements Runnable {

    ChangeDirAction(FileBrowser browser, String item) {
        this.browser = browser;
        this.item = item;
    }

    public final void run() {
        // At the root the entry replaces the path outright instead of being appended.
        if (FileBrowser.getCurrentDir().equals("/")) {
            FileBrowser.setCurrentDir(item);
        } else if (item.equals("..")) {
            int index;
            // The search starts two characters before the end to skip the trailing slash; e.g.
            // "/a/b/" finds the slash at index 2 and becomes "/a/".
            if ((index = FileBrowser.getCurrentDir().lastIndexOf('/', FileBrowser.getCurrentDir().length() - 2)) != -1) {
                FileBrowser.setCurrentDir(FileBrowser.getCurrentDir().substring(0, index + 1));
            } else {
                // With no earlier slash, going up lands on the root.
                FileBrowser.setCurrentDir("/");
            }
        } else {
            FileBrowser.setCurrentDir(FileBrowser.getCurrentDir() + item);
        }
        try {
            browser.loadFolder();
        } catch (Exception e) {
            App.current.showStatus(String.valueOf(new StringBuffer("ERROR: ").append(e.toString())));
        }
    }
    private final String item;
    private FileBrowser browser;
}
