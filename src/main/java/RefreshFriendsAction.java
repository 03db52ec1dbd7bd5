/**
 * Menu action that opens the social screen's options form through showOptions.
 */
final class RefreshFriendsAction implements Action {

  RefreshFriendsAction(SocialScreen friendsScreen) {
    this.friendsScreen = friendsScreen;
  }

  public final void run() {
    friendsScreen.showOptions();
  }

  private SocialScreen friendsScreen;

}
