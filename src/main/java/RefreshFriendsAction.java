final class RefreshFriendsAction implements Action {

  RefreshFriendsAction(SocialScreen friendsScreen) {
    this.friendsScreen = friendsScreen;
  }

  public final void run2() {
    friendsScreen.showOptions();
  }

  private SocialScreen friendsScreen;

}
