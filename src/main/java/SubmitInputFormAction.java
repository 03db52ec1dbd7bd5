// SubmitInputFormAction.java - Submit the input form dialog
final class SubmitInputFormAction implements Action {

	private InputFormDialog screen;

	SubmitInputFormAction(InputFormDialog screen) {
		this.screen = screen;
	}

	public final void run() {
		screen.validateAndSubmit();
	}
}
