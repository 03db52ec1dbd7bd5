final class SendTextAction3 implements Action {
	private final TextInputField textField;

	SendTextAction3(SocialScreen socialScreen,
			TextInputField textInputField) {
		textField = textInputField;
	}

	public final void run2() {
		if (!App.pendingText.equals(""))
			textField.setText(App.pendingText);
	}
}
