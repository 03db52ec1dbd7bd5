/**
 * Action for a SocialScreen option whose constructor and run hold no statements.
 */
final class OptionSelectAction implements Action {

    OptionSelectAction(SocialScreen parent) {
    }

    public final void run() {
    }
}
