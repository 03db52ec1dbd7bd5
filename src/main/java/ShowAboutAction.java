/**
 * Shows the version, about, key help and server help texts, in that order, through the manager.
 */
final class ShowAboutAction implements Action {
	ShowAboutAction(MainMenuScreen mainMenuScreen) {
	}

	public final void run() {
		App.getManager().showItems(
				new String[] { Strings.getVersionText(), Strings.getAboutText(), Strings.getKeysHelpText(),
						Strings.getServerHelpText(), });
	}
}
