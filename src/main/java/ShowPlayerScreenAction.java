/**
 * Shows and activates the login form, starts its slide-in, then pushes the main menu screen on the
 * manager.
 */
final class ShowPlayerScreenAction implements Action {
	private MainMenuScreen screen;

	ShowPlayerScreenAction(
			MainMenuScreen mainMenuScreen) {
		screen = mainMenuScreen;
	}

	public final void run() {
		App.getManager().showScreen(
				App.getManager().loginForm);
		App.getManager().setScreen(
				App.getManager().loginForm);
		App.getManager().loginForm
				.startSlide(-1);
		App.getManager().pushScreen(screen);
	}
}
