// OpenChatScreenAction.java - Open the list screen menu
final class OpenChatScreenAction implements Action {
    
    private ListScreen form;
    
    OpenChatScreenAction(ListScreen form) {
        this.form = form;
    }
    
    public final void run() {
        ScreenManager.getInstance().showMenu(form.list, 0);
    }
}
