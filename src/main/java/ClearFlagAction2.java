final class ClearFlagAction2 implements Action {
	ClearFlagAction2(MainMenuScreen mainMenuScreen) {
	}

	public final void run() {
		Display2.exitPending = false;
	}
}
