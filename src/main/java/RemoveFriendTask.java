/**
 * Calls showAddContact on the social screen with this chat page's title; nothing is removed here.
 */
final class RemoveFriendTask implements Action {
   private final ChatPage page;

   RemoveFriendTask(ChatPage page) {
      this.page = page;
   }

   public final void run() {
      App.getInstance().socialScreen.showAddContact(this.page.title);
   }
}
