final class ShowBoardAction implements Action {

	private InputScreen board;

	ShowBoardAction(InputScreen board) {
		this.board = board;
	}

	public void run() {
		App.getInstance().toggleInputScreen(board);
		App.getInstance().refresh();
	}
}
