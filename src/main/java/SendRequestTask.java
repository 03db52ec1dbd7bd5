final class SendRequestTask implements Action {

    SendRequestTask(ContactPanel panel, ChatEntry item) {
        this.item = item;
    }

    // a group chat with this buddy: pick the others in OptionsForm, whose OK opens the room
    public final void run() {
        OptionsForm form = App.getInstance().optionsForm;
        // Buddy id and group both get the entry's name before select mode starts.
        form.buddyId = item.name;
        form.group = item.name;
        form.contactPanel.setSelectMode(true);
        App.getInstance().addScreen(form);
    }
    private final ChatEntry item;
}
