/**
 * Toggles the given input screen through the app instance.
 */
final class HideBoardAction implements Action {

	private InputScreen board;

	HideBoardAction(InputScreen board) {
		this.board = board;
	}
	public void run() {
		App.getInstance().toggleInputScreen(board);
	}
}
