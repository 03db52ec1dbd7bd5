// UploadFileAction.java - Upload file to chat
final class UploadFileAction implements Action {
    
    private ChatPage contact;
    private final FileBrowser browser;
    private final FileStore transfer;
    
    UploadFileAction(ChatPage contact, FileBrowser browser, FileStore transfer) {
        this.contact = contact;
        this.browser = browser;
        this.transfer = transfer;
    }
    
    public final void run() {
        final ChatPage target = ScreenManager.getInstance().findChatPage(contact.title);
        
        if (target.uploading) {
            ScreenManager.alert(
                Texts.warningTitle(),
                new StringBuffer(String.valueOf(Texts.uploadBusyText())).append(contact.title).append(". ").append(Texts.tryLaterText()).toString(),
                true
            );
            return;
        }
        
        String path = browser.getSelectedPath(true);
        
        if (path == null || path.length() == 0 || path.endsWith("/") || path.equals("..")) {
            return;
        }
        
        ScreenManager.dismissAlert();
        int fileSize = transfer.getFileSize(path);
        
        if (fileSize < 0) {
            ScreenManager.getInstance().showMessage("Error in reading file. ");
            return;
        }

        
        if (fileSize > 30000) {
            final ChatPage confirmTarget = contact;
            final int size = fileSize;
            ScreenManager.getInstance().showDialog(
                new StringBuffer(String.valueOf(FileBrowser.getInstance().getSelectedPath(false)))
                    .append(Texts.fileSizeText())
                    .append(size / 1000)
                    .append(Texts.kilobyteSuffix())
                    .toString(),
                null,
                new MenuItem(Texts.yesText(), new DismissThenRunAction(confirmTarget)),
                new MenuItem(Texts.cancelText(), new CloseDialogAction(confirmTarget))
            );
            return;
        }
        
        contact.sendCardFile();
    }
}
