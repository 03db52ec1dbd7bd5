// ChildCallbackAction.java - Leave the registration form
final class ChildCallbackAction implements Action {
	private RegisterForm form;
	ChildCallbackAction(RegisterForm form) {
		this.form = form;
	}

	/**
	 * Back key of the registration form; delegates to its performAction.
	 */
	public final void run() {
		form.performAction();
	}
}
