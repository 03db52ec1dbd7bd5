final class ApplyAction implements Action {

	private ChatPage screen;
	private final boolean flag;

	ApplyAction(ChatPage screen, boolean flag) {
		this.screen = screen;
		this.flag = flag;
	}

	public void run() {
		App.getInstance().closeDialog();
		if (flag) screen.startRetry(); else screen.abs(screen.selectedValue);
	}
}
