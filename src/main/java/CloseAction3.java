final class CloseAction3 implements Action {

	private LoginForm screen;

	CloseAction3(LoginForm screen) {
		this.screen = screen;
	}

	public void run2() {
		App.canvas.inputActive = false;
		screen.close();
	}
}
