/**
 * An InputScreen whose centre and left soft keys both submit and whose right key closes the
 * dialog; the last one constructed is kept in the static instance. Submitting a blank or
 * whitespace-only field only refocuses the field; otherwise the dialog is closed first and only
 * then is onSubmit run.
 */
public final class InputFormDialog extends InputScreen {
	public static InputFormDialog instance;
	private final Action onSubmit;

	public InputFormDialog(String title, String prompt, Action onSubmit) {
		super(title, prompt);
		instance = this;
		this.onSubmit = onSubmit;
		centerKey = new MenuItem(Strings.okLabel(), new SubmitInputFormAction(this));
		leftKey = new MenuItem(Strings.okLabel(), new SubmitInputFormAction(this));
		rightKey = new MenuItem(Strings.backLabel(), new CloseInputFormAction(this));
	}

	// an empty field keeps the focus; otherwise the dialog closes and onSubmit reads owner
	public final void validateAndSubmit() {
		if (field.getText().trim().equals("")) {
			selectItem(field);
			return;
		}
		App.getInstance().closeScreen(this);
		onSubmit.run();
	}
}
