/**
 * Sends the trimmed message to the target chosen in the selector, then returns to the stored
 * screen. A blank message does nothing; otherwise the packet carries the target and then the
 * message, and the screen is pushed and redrawn.
 */
final class SendProfileAction implements Action {
	private final TextInputField textField;
	private final OptionSelector selector;
	private final BaseScreen screen;

	SendProfileAction(SocialScreen socialScreen,
			TextInputField textInputField, OptionSelector optionSelector,
			BaseScreen baseScreen) {
		textField = textInputField;
		selector = optionSelector;
		screen = baseScreen;
	}

	public final void run() {
		String msg = textField.getText().trim();
		if (msg.equals(""))
			return;

		String target = selector.getSelected();
		Packet packet = new Packet(79, 2);
		MenuItem.writeString(target, packet);
		MenuItem.writeString(msg, packet);
		NetworkManager.send(packet);
		App.getManager().pushScreen(screen);
		App.getManager().redraw();
	}
}
