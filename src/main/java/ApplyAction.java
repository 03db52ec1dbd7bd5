final class ApplyAction implements Action {

	private ChatPage screen;

	ApplyAction(ChatPage screen) {
		this.screen = screen;
	}

	public void run2() {
		App.getInstance().settings.current = screen.selectedValue;
		App.getInstance().applySettings();
		App.getInstance().refresh();
	}
}
