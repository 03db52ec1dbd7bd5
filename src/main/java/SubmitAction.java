final class SubmitAction implements Action {

	private LoginForm screen;

	SubmitAction(LoginForm screen) {
		this.screen = screen;
	}

	public void run2() {
		if (screen.viskyIdField.getText().equals("")) {
			App.getInstance().showMessage(Strings.emptyIdMessage());
		} else {
			Packet p;
			NetworkManager.send((p = new Packet(269, 13)));
			App.getInstance().showMessage(Strings.requestSentMessage());
		}
	}
}
