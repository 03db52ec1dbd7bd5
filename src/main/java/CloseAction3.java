final class CloseAction3 implements Action {

	private LoginForm screen;

	CloseAction3(LoginForm screen) {
		this.screen = screen;
	}

	public void run() {
		App.canvas.inputActive = false;
		screen.close();
	}
}
