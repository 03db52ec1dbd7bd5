/**
 * Loads the saved contact tree for the current chat name into the contact panel when a store
 * exists and loading returns a tree, then sets translation mode 2 with the stored password.
 */
final class FileOpenRunnable implements Runnable {

    FileOpenRunnable(TranslateScreen parent, String password) {
        this.password = password;
    }

    public final void run() {
        ItemTree contactData;
        if (App.findTreeStore(true) != -1
                && (contactData = App.loadTree(true, TranslateScreen.chatName)) != null) {
            App.current().data.contactPanel.setContactData(contactData);
        }
        Recents.setTranslationMode(TranslateScreen.chatName, password, TranslateScreen.currentLang, 2);
    }
    private final String password;
}
