/**
 * Opens the main screen's Extras menu through the manager's showMenu.
 */
final class ShowHistoryAction implements Action {
	private MainMenuScreen screen;

	ShowHistoryAction(MainMenuScreen mainMenuScreen) {
		screen = mainMenuScreen;
	}

	public final void run() {
		App.getManager().showMenu(screen.menu, 0);
	}
}
