/**
 * Outside translate mode, first updates the page's received-file item, then opens the page's
 * action list as a menu.
 */
final class OpenAction implements Action {

	private ChatPage screen;
	private final boolean translateMode;

	OpenAction(ChatPage screen, boolean translateMode) {
		this.screen = screen;
		this.translateMode = translateMode;
	}

	public void run() {
		if (!translateMode) ChatPage.updateReceivedFileItem(screen);
		App.getInstance().showMenu(ChatPage.getActionList(screen), 0);
	}
}
