final class ShowAboutAction implements Action {
	ShowAboutAction(MainMenuScreen mainMenuScreen) {
	}

	public final void run() {
		App.getManager().showItems(
				new String[] { Strings.getOptionA(), Strings.getOptionB(), Strings.getOptionC(),
						Strings.getOptionD(), });
	}
}
