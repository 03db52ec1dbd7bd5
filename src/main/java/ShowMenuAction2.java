final class ShowMenuAction2 implements Action {
	ShowMenuAction2(MainMenuScreen mainMenuScreen) {
	}

	public final void run() {
		App.getManager().showItems(
				new String[] { Strings.getOptionA(), Strings.getOptionB(), Strings.getOptionC(),
						Strings.getOptionD(), });
	}
}
