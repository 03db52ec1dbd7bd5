/**
 * Validates an add-contact form and sends the request to the server. A blank name or group moves
 * focus to that field and stops. The name is trimmed and lower-cased; the group is trimmed and, if
 * a top-level group of the contact tree matches it ignoring case, that group's own spelling is
 * used, so typing "friends" when "Friends" exists sends "Friends". If any contact in any group
 * already has exactly the lower-cased name, a duplicate error is shown; otherwise a packet with
 * the name then the group is sent, the form screen is pushed and the chat screen shown.
 */
final class ConfirmAddAction implements Action {
	private final TextInputField nameField;
	private final TextInputField groupField;
	private final BaseScreen screen;

	ConfirmAddAction(SocialScreen socialScreen,
			TextInputField nameField, TextInputField groupField,
			BaseScreen screen) {
		this.nameField = nameField;
		this.groupField = groupField;
		this.screen = screen;
	}

	public final void run() {
		String name = nameField.getText().trim().toLowerCase();
		String group = groupField.getText().trim();

		if (name.equals("")) {
			this.screen.selectItem(nameField);

			return;
		}

		if (group.equals("")) {
			this.screen.selectItem(groupField);

			return;
		}

		boolean foundGroup = false;
		{
			String groupName = group;
			ItemTree itemTree = App.getManager().data.tree.root();

			for (int i = itemTree.items.size() - 1; i >= 0; i--) {
				ItemGroup itemGroup = (ItemGroup) itemTree.items
						.elementAt(i);

				if (itemGroup.getTitle().toLowerCase().equals(
						groupName.toLowerCase())) {
					groupName = itemGroup.getTitle();

					foundGroup = true;
					break;
				}
			}

			if (foundGroup)
				group = groupName;
		}

		boolean foundContact = false;
		{
			ItemTree itemTree = App.getManager().data.tree.root();

			for (int i = itemTree.items.size() - 1; i >= 0; i--) {
				ItemGroup itemGroup = (ItemGroup) itemTree.items
						.elementAt(i);

				for (int j = itemGroup.items.size() - 1; j >= 0; j--) {
					Contact contact = (Contact) (itemGroup.items
							.elementAt(j));

					if (contact.getName().equals(name)) {
						foundContact = true;
					}
				}
			}
		}

		if (foundContact) {
			App.getManager().showError(Strings.getDuplicateMessage());

			return;
		} else {
			Packet packet = new Packet(1009, 1002);
			MenuItem.writeString(name, packet);
			MenuItem.writeString(group, packet);
			NetworkManager.send(packet);

			App.getManager().pushScreen(screen);
			App.getManager().setScreen(App.chatScreen);
		}
	}
}
