/**
 * Closes the open dialog, then sends the saved file when outgoing, or else accepts a download of
 * the page's offered size.
 */
final class ApplyAction implements Action {

	private ChatPage screen;
	private final boolean outgoing;

	ApplyAction(ChatPage screen, boolean outgoing) {
		this.screen = screen;
		this.outgoing = outgoing;
	}

	public void run() {
		App.getInstance().closeDialog();
		if (outgoing) screen.sendSavedFile(); else screen.acceptDownload(screen.offerSize);
	}
}
