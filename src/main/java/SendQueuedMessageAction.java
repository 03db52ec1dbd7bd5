/**
 * Opens the user's own home page through SocialScreen when run.
 */
final class SendQueuedMessageAction implements Action {

    SendQueuedMessageAction(SocialScreen parent) {
    }

    public final void run() {
        SocialScreen.showMyHomePage();
    }
}
