/**
 * Runs the button's current action, read at call time.
 */
final class RunCallbackAction implements Action {
	private Painter button;

	RunCallbackAction(Painter menuButton) {
		button = menuButton;
	}

	public final void run() {
		button.action.run();
	}
}
