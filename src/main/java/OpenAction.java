final class OpenAction implements Action {

	private ChatPage screen;
	private final boolean keepState;

	OpenAction(ChatPage screen, boolean keepState) {
		this.screen = screen;
		this.keepState = keepState;
	}

	public void run() {
		if (!keepState) ChatPage.updateReceivedFileItem(screen);
		App.getInstance().showMenu(ChatPage.getActionList(screen), 0);
	}
}
