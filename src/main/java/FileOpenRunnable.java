final class FileOpenRunnable implements Runnable {

    FileOpenRunnable(TranslateScreen parent, String item) {
        this.item = item;
    }

    public final void run() {
        int val;
        ItemTree contactData;
        if ((val = App.findTreeStore(true)) != -1
                && (contactData = App.loadTree(true, TranslateScreen.chatName)) != null) {
            App.current().data.contactPanel.setContactData(contactData);
        }
        Recents.setTranslationMode(TranslateScreen.chatName, item, TranslateScreen.currentLang, 2);
    }
    private final String item;
}
