/**
 * Copies App.pendingText into the given field unless it is empty, in which case the field keeps
 * its text.
 */
final class SendInviteAction implements Action {
	private final TextInputField textField;

	SendInviteAction(SocialScreen socialScreen,
			TextInputField textInputField) {
		textField = textInputField;
	}

	public final void run() {
		if (!App.pendingText.equals(""))
			textField.setText(App.pendingText);
	}
}
