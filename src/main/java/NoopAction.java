final class NoopAction implements Action {

    NoopAction(SocialScreen parent) {
    }

    public final void run2() {
    }
}
