final class ShowPlayerScreenAction implements Action {
	private MainMenuScreen screen;

	ShowPlayerScreenAction(
			MainMenuScreen mainMenuScreen) {
		screen = mainMenuScreen;
	}

	public final void run() {
		App.getManager().showScreen(
				App.getManager().playerScreen);
		App.getManager().setScreen(
				App.getManager().playerScreen);
		App.getManager().playerScreen
				.startSlide(-1);
		App.getManager().pushScreen(screen);
	}
}
