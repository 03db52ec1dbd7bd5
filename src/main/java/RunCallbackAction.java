final class RunCallbackAction implements Action {
	private MenuButton button;

	RunCallbackAction(MenuButton menuButton) {
		button = menuButton;
	}

	public final void run2() {
		button.action.run2();
	}
}
