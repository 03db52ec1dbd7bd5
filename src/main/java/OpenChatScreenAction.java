// OpenChatScreenAction.java - Open the list screen menu
final class OpenChatScreenAction implements Action {
    
    private ListScreen screen;
    
    OpenChatScreenAction(ListScreen screen) {
        this.screen = screen;
    }
    
    public final void run() {
        // Opens the list screen's menu at entry 0.
        App.getInstance().showMenu(screen.list, 0);
    }
}
