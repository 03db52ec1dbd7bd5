/**
 * Returns to a stored screen by pushing it on the manager and redrawing.
 */
final class GoBackAction implements Action {
	private final BaseScreen screen;

	GoBackAction(SocialScreen socialScreen, BaseScreen baseScreen) {
		screen = baseScreen;
	}

	public final void run() {
		App.getManager().pushScreen(screen);
		App.getManager().redraw();
	}
}
