/**
 * Shows an error if the ID field is empty; otherwise sends its text in a packet and reports that
 * the request was sent.
 */
final class SubmitAction implements Action {

	private LoginForm screen;

	SubmitAction(LoginForm screen) {
		this.screen = screen;
	}

	public void run() {
		if (screen.viskyIdField.getText().equals("")) {
			App.getInstance().showMessage(Strings.emptyIdMessage());
		} else {
			Packet p = new Packet(269, 13);
			MenuItem.writeString(screen.viskyIdField.getText(), p);
			NetworkManager.send(p);
			App.getInstance().showMessage(Strings.requestSentMessage());
		}
	}
}
