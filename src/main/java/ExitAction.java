final class ExitAction implements Action {

	private LoginForm screen;

	ExitAction(LoginForm screen) {
		this.screen = screen;
	}

	public void run2() {
		App.canvas.inputActive = false;
		screen.close();
	}
}
