/**
 * Turns off canvas input, then closes the given login form.
 */
final class ExitAction implements Action {

	private LoginForm screen;

	ExitAction(LoginForm screen) {
		this.screen = screen;
	}

	public void run() {
		App.canvas.inputActive = false;
		screen.close();
	}
}
