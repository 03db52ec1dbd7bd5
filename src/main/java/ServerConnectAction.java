/**
 * Parses host:port text from the input screen and connects to it. Text without a colon, or with a
 * non-numeric port, throws inside the try and shows an invalid alert; "a:5000" gives host "a" and
 * port 5000. Recents.queueLogin runs before connect, which gets the host and port twice each.
 */
final class ServerConnectAction implements Action {
	private final InputScreen screen;

	ServerConnectAction(MainMenuScreen mainMenuScreen,
			InputScreen inputScreen) {
		screen = inputScreen;
	}

	public final void run() {
		final String ip;
		final int port;
		try {
			int pos = screen.field.getText().indexOf(":");
			ip = screen.field.getText().substring(0, pos);
			port = Integer
					.parseInt(screen.field.getText().substring(pos + 1));
		} catch (RuntimeException e) {
			App.getManager().showAlert("IP" + Texts.invalidSuffix());
			return;
		}

		Recents.queueLogin();
		NetworkManager.connect(ip, ip, port, port);
		App.getManager().showStatus("Connect to " + ip + ":" + port);
		App.getManager().loggedIn = true;
		App.getManager().pushScreen(screen);
	}
}
