/**
 * Fills the options form with the page's info as buddyId and its title as group, turns on
 * selection in its contact panel, and shows it through addScreen.
 */
final class GroupMemberAction implements Action {
   private final ChatPage page;

   GroupMemberAction(ChatPage page) {
      this.page = page;
   }

   public final void run() {
      OptionsForm form = App.getInstance().optionsForm;
      form.buddyId = this.page.info;
      form.group = this.page.title;
      form.contactPanel.setSelectMode(true);
      App.getInstance().addScreen(form);
   }
}
