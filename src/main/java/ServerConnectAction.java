final class ServerConnectAction implements Action {
	private final InputScreen screen;

	ServerConnectAction(MainMenuScreen mainMenuScreen,
			InputScreen inputScreen) {
		screen = inputScreen;
	}

	public final void run2() {
		int pos = screen.owner.getText().indexOf(":");
		final String ip = screen.owner.getText().substring(0, pos);
		final int port = Integer
				.parseInt(screen.owner.getText().substring(pos + 1));

		Recents.refresh();
		NetworkManager.connect(ip, ip, port, port);
		App.getManager().showStatus("Connect to " + ip + ":" + port);
		App.getManager().loggedIn = true;
		App.getManager().pushScreen(screen);
	}
}
