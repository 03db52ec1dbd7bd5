/**
 * Shows and activates the register form, starts its slide-in, then pushes the main menu screen on
 * the manager.
 */
final class ShowMenuScreenAction implements Action {
	private MainMenuScreen screen;

	ShowMenuScreenAction(MainMenuScreen mainMenuScreen) {
		screen = mainMenuScreen;
	}

	public final void run() {
		App.getManager().showScreen(App.getManager().registerForm);
		App.getManager().setScreen(App.getManager().registerForm);
		App.getManager().registerForm.startSlide(-1);
		App.getManager().pushScreen(screen);
	}
}
