/**
 * Sets MainCanvas.notExited to false and does nothing else.
 */
final class ExitAppAction implements Action {
	ExitAppAction(MainMenuScreen mainMenuScreen) {
	}

	public final void run() {
		MainCanvas.notExited = false;
	}
}
