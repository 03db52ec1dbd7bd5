/**
 * Stores the row's contact name as buddyId on the app's options form, then asks for confirmation;
 * yes runs ConfirmRemoveAction with that form.
 */
final class LeaveChannelTask implements Action {

    LeaveChannelTask(ContactPanel panel, ChatEntry item) {
        this.item = item;
    }

    public final void run() {
        OptionsForm form;
        (form = App.getInstance().optionsForm).buddyId = item.name;
        App.getInstance().showConfirm(Strings.removeLabel() + " " + item.name + "?", new ConfirmRemoveAction(form));
    }
    private final ChatEntry item;
}
