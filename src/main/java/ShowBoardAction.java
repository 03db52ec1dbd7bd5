/**
 * Toggles the given input screen through the app, then asks the app to refresh.
 */
final class ShowBoardAction implements Action {

	private InputScreen screen;

	ShowBoardAction(InputScreen screen) {
		this.screen = screen;
	}

	public void run() {
		App.getInstance().toggleInputScreen(screen);
		App.getInstance().refresh();
	}
}
