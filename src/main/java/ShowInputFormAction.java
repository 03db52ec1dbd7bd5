/**
 * Opens the main screen's SMS invite form.
 */
final class ShowInputFormAction implements Action {
	private MainMenuScreen screen;

	ShowInputFormAction(MainMenuScreen mainMenuScreen) {
		screen = mainMenuScreen;
	}

	public final void run() {
		screen.showInputForm();
	}
}
