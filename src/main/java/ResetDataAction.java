// ResetDataAction.java - Toggle the social screen overlay
final class ResetDataAction implements Action {

	/**
	 * The screen argument is not kept; run only toggles the overlay.
	 */
	ResetDataAction(ListScreen form) {
		
	}

	public final void run() {
		SocialScreen.toggleOverlay();
	}
}
