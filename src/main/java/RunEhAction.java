// RunEhAction.java - Submit the input form dialog
final class RunEhAction implements Action {

	private InputFormDialog screen;

	RunEhAction(InputFormDialog screen) {
		this.screen = screen;
	}

	public final void run() {
		screen.validateAndSubmit();
	}
}
