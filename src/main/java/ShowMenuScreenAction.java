final class ShowMenuScreenAction implements Action {
	private MainMenuScreen screen;

	ShowMenuScreenAction(MainMenuScreen mainMenuScreen) {
		screen = mainMenuScreen;
	}

	public final void run() {
		App.getManager().showScreen(App.getManager().menuScreen);
		App.getManager().setScreen(App.getManager().menuScreen);
		App.getManager().menuScreen.startSlide(-1);
		App.getManager().pushScreen(screen);
	}
}
