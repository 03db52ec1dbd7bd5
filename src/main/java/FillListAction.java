import java.util.Enumeration;

/**
 * Refills the file browser with its current directory: clears it, lists entries from the file
 * store, sets the title and appends each entry; any other exception shows an error alert.
 */
final class FillListAction implements Runnable {

    FillListAction(FileBrowser parent) {
        browser = parent;
    }

    public final void run() {
        try {
            Enumeration files = null;
            browser.deleteAll();
            // The root is listed with the true flag and titled "File Browser"; any other directory
            // gets a ".." entry first and uses its own path as title.
            if ("/".equals(FileBrowser.getCurrentDir())) {
                try {
                    files = FileStore.createInstance().listFiles(true, FileBrowser.getCurrentDir());
                } catch (ClassNotFoundException classnotfoundexception) {
                }
                browser.setTitle("File Browser");
            } else {
                browser.append("..", null);
                try {
                    files = FileStore.createInstance().listFiles(false, FileBrowser.getCurrentDir());
                } catch (ClassNotFoundException classnotfoundexception) {
                }
                browser.setTitle(FileBrowser.getCurrentDir());
            }
            if (files != null) {
                while (files.hasMoreElements()) {
                    String file;
                    if ((file = String.valueOf(files.nextElement())) != null) {
                        // Directory entries, which end in "/", and plain files are appended alike,
                        // with no image.
                        if (file.endsWith("/")) {
                            browser.append(file, null);
                        } else {
                            browser.append(file, null);
                        }
                    }

                }
            }
        } catch (Exception e) {
            App.showAlert(Strings.getErrorTitle(), Strings.getErrorMessage(), false);
        }
    }
    private FileBrowser browser;
}
