/**
 * Builds and shows a fresh settings screen from the main screen.
 */
final class ShowSettingsAction implements Action {
	private MainMenuScreen screen;

	ShowSettingsAction(MainMenuScreen mainMenuScreen) {
		screen = mainMenuScreen;
	}

	public final void run() {
		screen.showSettings();
	}
}
