final class SendInviteAction implements Action {
	private final TextInputField textField;

	SendInviteAction(SocialScreen socialScreen,
			TextInputField textInputField) {
		textField = textInputField;
	}

	public final void run2() {
		if (!App.pendingText.equals(""))
			textField.setText(App.pendingText);
	}
}
