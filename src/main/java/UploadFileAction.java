// UploadFileAction.java - Upload file to chat
final class UploadFileAction implements Action {
    
    /**
     * The page the upload is for; its title finds the live chat page.
     */
    private ChatPage page;
    private final FileBrowser browser;
    private final FileStore store;
    
    UploadFileAction(ChatPage page, FileBrowser browser, FileStore store) {
        this.page = page;
        this.browser = browser;
        this.store = store;
    }
    
    public final void run() {
        // Busy state is read from the open chat page whose title matches, not from the page held
        // here.
        final ChatPage target = App.getInstance().findChatPage(page.title);
        
        if (target.uploading) {
            App.alert(
                Texts.warningTitle(),
                new StringBuffer(String.valueOf(Texts.uploadBusyText())).append(page.title).append(". ").append(Texts.tryLaterText()).toString(),
                true
            );
            return;
        }
        
        String path = browser.getSelectedPath(true);
        
        // Directories, which end in "/", the ".." entry and empty selections are ignored without a
        // message.
        if (path == null || path.length() == 0 || path.endsWith("/") || path.equals("..")) {
            return;
        }
        
        App.dismissAlert();
        // A negative size signals a read failure.
        int fileSize = store.getFileSize(path);
        
        if (fileSize < 0) {
            App.getInstance().showMessage("Error in reading file. ");
            return;
        }

        
        // Files over 30000 bytes need confirmation; the size is shown in thousands, e.g. 45600
        // bytes as 45. Yes runs DismissThenRunAction and cancel closes the dialog.
        if (fileSize > 30000) {
            App.getInstance().showDialog(
                new StringBuffer(String.valueOf(FileBrowser.getInstance().getSelectedPath(false)))
                    .append(Texts.fileSizeText())
                    .append(fileSize / 1000)
                    .append(Texts.kilobyteSuffix())
                    .toString(),
                null,
                new MenuItem(Texts.yesText(), new DismissThenRunAction(page)),
                new MenuItem(Texts.cancelText(), new CloseDialogAction(page))
            );
            return;
        }
        
        // Smaller files are sent straight away.
        page.sendCardFile();
    }
}
