final class ClearFlagAction2 implements Action {
	ClearFlagAction2(MainMenuScreen mainMenuScreen) {
	}

	public final void run2() {
		Display2.exitPending = false;
	}
}
