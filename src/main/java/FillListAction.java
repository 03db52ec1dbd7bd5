import java.util.Enumeration;

import javax.microedition.lcdui.List;

final class FillListAction implements Runnable {

    FillListAction(FileBrowser parent) {
        browser = parent;
    }

    public final void run() {
        try {
            Enumeration files = null;
            ((List) browser).deleteAll();
            if ("/".equals(FileBrowser.getCurrentDir())) {
                try {
                    FileStore store = FileStore.createInstance();
                    files = store.listFiles(true, FileBrowser.getCurrentDir());
                } catch (ClassNotFoundException classnotfoundexception) {
                }
                ((List) browser).setTitle("File Browser");
            } else {
                ((List) browser).append("..", null);
                try {
                    FileStore store = FileStore.createInstance();
                    files = store.listFiles(false, FileBrowser.getCurrentDir());
                } catch (ClassNotFoundException classnotfoundexception) {
                }
                ((List) browser).setTitle(FileBrowser.getCurrentDir());
            }
            if (files != null) {
                while (files.hasMoreElements()) {
                    String file;
                    if ((file = String.valueOf(files.nextElement())) != null) {
                        if (file.endsWith("/")) {
                            ((List) browser).append(file, null);
                        } else {
                            ((List) browser).append(file, null);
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
