/**
 * Flips SocialScreen.rankEnabled and stores it under the record "onrank" as one byte: 1 for on, 0
 * for off.
 */
final class RankToggleAction implements Action {

    RankToggleAction(SocialScreen parent) {
    }

    public final void run() {
        SocialScreen.rankEnabled = !SocialScreen.rankEnabled;
        ViTalk.writeRecord("onrank", new byte[] {SocialScreen.rankEnabled ? (byte) 1 : 0});
    }
}
