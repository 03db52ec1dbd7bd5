/*
 * Builds the friends screen and the forms opened from its menus. The constructor builds a contact
 * list panel, a hidden filter field and two soft-key menus whose entries each wrap this screen in
 * an Action. Each form method lays out labels, fields and selectors top-down with the same width
 * clamp and a running y position. It then pushes the form on the navigator and refreshes.
 * handleInput shows the filter field when printable text is typed and removes it again once it is
 * emptied. The static fields hold the user's profile values, which the forms read as their initial
 * text.
 */
import java.util.Vector;

public final class SocialScreen extends BaseScreen {

  public SocialScreen() {
    byte record[];
    // True when the "onrank" record is missing or its first byte is 1; any other first byte, such
    // as 0, gives false.
    rankEnabled = ((record = ViTalk.readRecord("onrank")) == null) || record[0] == 1;
    fixedLayout = true;
    title = Strings.socialTitle();
    editField = new TextInputField();
    editField.readOnly = true;
    // Placed just above the bottom bar; it is only added to the screen once the user starts
    // typing.
    editField.setBounds(0, BaseScreen.contentHeight - App.barHeight - App.lineHeight - 11, BaseScreen.contentWidth - 6, App.lineHeight + 6);
    // The list fills the content area except the bottom bar and a small margin.
    contactPanel = new ContactPanel(1, 1, BaseScreen.contentWidth - 3, (BaseScreen.contentHeight - 3) - App.barHeight, true);
    contactPanel.readOnly = false;
    addItem(contactPanel);
    // The list starts focused, so keys go to it until the filter field appears.
    selectItem(contactPanel);
    rightItems = new Vector();
    leftItems = new Vector();
    leftItems.addElement(new MenuItem(Strings.utilitiesLabel(), new UtilitiesOpenAction(this)));
    leftItems.addElement(new MenuItem(Strings.chatLabel(), new ProtocolHandler(this)));
    leftItems.addElement(new MenuItem(Strings.listTitle(), new CancelAction(this)));
    leftItems.addElement(new MenuItem(Strings.removeLabel(), new StartAction(this)));
    leftItems.addElement(new MenuItem(Strings.searchTitle(), new ConfirmAction(this)));
    GameMenuScreen game;
    // The game menu screen is built once here; its title labels the entry, and the same instance
    // goes to GoBackAction.
    leftItems.addElement(new MenuItem((game = new GameMenuScreen()).title, new GoBackAction(this, game)));
    rightItems.addElement(new MenuItem(Strings.addLabel(), new ClearListener(this)));
    rightItems.addElement(new MenuItem(Strings.optionsTitle(), new RefreshFriendsAction(this)));
    rightItems.addElement(new MenuItem(Strings.toggleOfflineLabel(), new ToggleFlagAction(this)));
    rightItems.addElement(new MenuItem(Strings.rankLabel(), new RankToggleAction(this)));
    Vector accountItems;
    (accountItems = new Vector()).addElement(new MenuItem(Strings.inviteTitle(), new InvitePromptAction(this)));
    accountItems.addElement(new MenuItem(Strings.passwordTitle(), new PasswordFormAction(this)));
    accountItems.addElement(new MenuItem(Strings.changePinTitle(), new PasswordPromptAction(this)));
    accountItems.addElement(new MenuItem(Strings.phoneLabel(), new PhoneConfirmAction(this)));
    MenuItem accountMenu;
    (accountMenu = new MenuItem(Strings.accountLabel(), null)).submenu = new Extras(accountItems);
    rightItems.addElement(accountMenu);
    Vector moreItems;
    (moreItems = new Vector()).addElement(new MenuItem(Strings.moveRenameLabel(), new ModeSwitchAction(this)));
    moreItems.addElement(new MenuItem(Strings.myHomePageLabel(), new SendQueuedMessageAction(this)));
    moreItems.addElement(new MenuItem(Strings.myProfileTitle(), new ResetStaticAction(this)));
    moreItems.addElement(new MenuItem(Strings.closeGroupLabel(), new CloseGroupAction(this)));
    moreItems.addElement(new MenuItem(Strings.sendToGroupTitle(), new RefreshAction(this)));
    MenuItem moreMenu;
    (moreMenu = new MenuItem(Strings.moreLabel(), null)).submenu = new Extras(moreItems);
    rightItems.addElement(moreMenu);
    leftMenu = new Extras(leftItems);
    // Left soft key; rightKey below is the right soft key.
    leftKey = new MenuItem(Strings.closeLabel(), new LeftMenuAction(this));
    rightMenu = new Extras(rightItems);
    rightKey = new MenuItem(Strings.statusMenuLabel(), new ShowStatusAction(this));
  }

  public final void showAddContact(String name) {
    // Saved before the form is pushed, so it is the screen that lay beneath the form.
    App.savedScreen = App.getNavigator().currentScreen();

    // show a form with a name nameField, a group nameField and a group selector
    BaseScreen panel;
    (panel = new BaseScreen()).title = Strings.addFriendTitle();

    // Width clamp shared by every form: screenWidth - 30, where anything above 150 becomes 180 and
    // anything below 100 becomes 100. For a width of 240, 210 becomes 180; for 176, 146 is kept;
    // for 120, 90 becomes 100.
    int fieldWidth = MainCanvas.screenWidth - 30;
    if (fieldWidth > 150) {
      fieldWidth = 180;
    }
    if (fieldWidth < 100) {
      fieldWidth = 100;
    }

    // Centres the column: for a width of 240 and a field width of 180, left = 30.
    int left = (MainCanvas.screenWidth - fieldWidth) >> 1;
    // Running y coordinate: each label adds its height plus 1 and each field its height plus 5, so
    // items stack without overlapping.
    int vpos = 10;
    TextInputField groupField = null;
    TextInputField nameField = null;

    Widget nameLabel = new TextLabel(Strings.idLabel(), left, vpos, App.lineHeight);
    vpos += nameLabel.height + 1;

    (nameField = new TextInputField()).setBounds(left, vpos, fieldWidth, App.lineHeight + 6);
    nameField.setText(name);

    vpos += nameField.height + 5;

    Widget groupLabel = new TextLabel(Strings.groupLabel(), left, vpos, App.lineHeight);
    vpos += groupLabel.height + 1;

    (groupField = new TextInputField()).setBounds(left, vpos, fieldWidth, App.lineHeight + 6);
    
    // The group field is prefilled with the current group, but an empty name or the default group
    // name is shown as "Friends".
    String groupName = contactPanel.getCurrentGroupName();
    groupField.setText(groupName);
    if (groupField.getText().equals("") 
        || groupField.getText().equals(Strings.defaultGroupName())) {
      groupField.setText("Friends");
    }

    vpos += groupField.height + 5;

    Widget chooseGroupLabel = new TextLabel(Strings.chooseGroupLabel(), left, vpos, App.lineHeight);
    vpos += chooseGroupLabel.height + 1;

    OptionSelector selector = new OptionSelector(contactPanel.getGroupNames(), left, vpos, fieldWidth, App.lineHeight + 6);
    
    // The selector uses the raw current group name, not the "Friends" substitute shown in the
    // field.
    selector.select(groupName);
    // On a selection change the listener gets both the group field and the selector.
    selector.listener = new SaveGroupAction(this, groupField, selector);

    panel.addItem(nameLabel);
    panel.addItem(nameField);
    panel.addItem(groupLabel);
    panel.addItem(groupField);
    panel.addItem(chooseGroupLabel);
    panel.addItem(selector);
    panel.selectItem(nameField);
    // OK passes both fields and the form to ConfirmAddAction, which reads the entered name and
    // group.
    panel.centerKey = new MenuItem(Strings.okLabel(), new ConfirmAddAction(this, nameField, groupField, panel));
    panel.leftKey = new MenuItem(Strings.backLabel(), new GoBackAction(this, panel));

    App.getNavigator().pushScreen(panel);
    App.getNavigator().refresh();
  }

  public final void renameGroup() {
    String groupName;
    // The default group cannot be renamed; the method returns without showing a prompt.
    if ((groupName = contactPanel.getCurrentGroupName()).equals(Strings.defaultGroupName())) {
      return;
    }

    InputScreen screen;
    (screen = new InputScreen(Strings.editNameTitle(), 
        Strings.editNamePrefix() + "\"" + contactPanel.getCurrentGroupName() + "\"")).field.setText(groupName);

    // The old name is passed along, so the submit action knows which group is being renamed.
    screen.setCommandAction(new SubmitNameAction(this, screen, groupName));
    
    App.getNavigator().pushScreen(screen);
    App.getNavigator().refresh();
  }

  public final void openSearch() {
    InputScreen screen;
    (screen = new InputScreen(Strings.searchTitle(), Strings.searchHint())).setCommandAction(new ConfirmNameAction(this, screen));
    App.getNavigator().pushScreen(screen);
    App.getNavigator().refresh();
  }

  public final void showGroupMessageForm() {
    BaseScreen panel;
    (panel = new BaseScreen()).title = Strings.sendToGroupTitle();

    int fieldWidth = (MainCanvas.screenWidth - 30);
    if (fieldWidth > 150) {
      fieldWidth = 180;
    }
    if (fieldWidth < 100) {
      fieldWidth = 100;
    }

    int left = (MainCanvas.screenWidth - fieldWidth) >> 1;
    int vpos = 10;
    
    TextInputField field = null;

    Widget messageLabel = new TextLabel(Strings.messageLabel(), left, vpos, App.lineHeight);
    vpos += messageLabel.height + 5;

    (field = new TextInputField()).setBounds(left, vpos, fieldWidth, App.lineHeight + 6);
    vpos += field.height + 5;

    Widget groupLabel = new TextLabel(Strings.detailGroupLabel(), left, vpos, App.lineHeight);
    vpos += groupLabel.height + 1;

    OptionSelector selector = new OptionSelector(contactPanel.getGroupNames(), left, vpos, fieldWidth, App.lineHeight + 6);

    // The group selector starts on the group currently shown in the list.
    selector.select(contactPanel.getCurrentGroupName());

    panel.addItem(messageLabel);
    panel.addItem(field);
    panel.addItem(groupLabel);
    panel.addItem(selector);
    
    panel.selectItem(field);
    
    // OK passes the message field, the group selector and the form to SendProfileAction.
    panel.centerKey = new MenuItem(Strings.okLabel(), new SendProfileAction(this, field, selector, panel));

    Vector menu;
    (menu = new Vector()).addElement(new MenuItem(Strings.pasteLabel(), new SendInviteAction(this, field)));
    menu.addElement(new MenuItem(Strings.backLabel(), new GoBackAction(this, panel)));
    // The left key opens a two-entry menu: paste into the message field, or go back.
    panel.leftKey = new MenuItem(Strings.closeLabel(), new ShowExtrasAction(this, new Extras(menu)));
    
    App.getNavigator().pushScreen(panel);   
    App.getNavigator().refresh();
  }

  public final void moveContact() {
    String contactName;

    // Returns without a form when the selected row's name equals the no-group name.
    if ((contactName = contactPanel.getSelectedRow().name).equals(Strings.noGroupName())) {
      return;
    }
    
    BaseScreen panel;
    (panel = new BaseScreen()).title = Strings.renameTitle();

    int fieldWidth = MainCanvas.screenWidth - 30;
    if (fieldWidth > 150) {
      fieldWidth = 180;
    }
    if (fieldWidth < 100) {
      fieldWidth = 100;
    }

    int left = (MainCanvas.screenWidth - fieldWidth) >> 1;
    int vpos = 10;
    TextInputField field = null;

    Widget contactLabel = new TextLabel(Strings.renamePrefix() + contactName, left, vpos, App.lineHeight);
    vpos += contactLabel.height + 5;

    Widget groupLabel = new TextLabel(Strings.groupLabel(), left, vpos, App.lineHeight);
    vpos += groupLabel.height + 1;

    (field = new TextInputField()).setBounds(left, vpos, fieldWidth, App.lineHeight + 6);

    // The same prefill rule as in showAddContact: an empty or default group is shown as "Friends".
    String groupName = contactPanel.getCurrentGroupName();
    field.setText(groupName);
    if (field.getText().equals("") 
        || field.getText().equals(Strings.defaultGroupName())) {
      field.setText("Friends");
    }

    vpos += field.height + 5;

    Widget chooseGroupLabel = new TextLabel(Strings.chooseGroupLabel(), left, vpos, App.lineHeight);
    vpos += chooseGroupLabel.height + 1;

    OptionSelector selector = new OptionSelector(contactPanel.getGroupNames(), left, vpos, fieldWidth, App.lineHeight + 6);

    selector.select(groupName);
    selector.listener = new SaveGroupAction(this, field, selector);

    panel.addItem(contactLabel);
    panel.addItem(groupLabel);
    panel.addItem(field);
    panel.addItem(chooseGroupLabel);
    panel.addItem(selector);
    panel.selectItem(field);
    // The original group and contact name go along with the field, so the confirm action has both
    // the old and the new values.
    panel.centerKey = new MenuItem(Strings.okLabel(), new ConfirmRenameAction(this, field, panel, groupName, contactName));
    panel.leftKey = new MenuItem(Strings.backLabel(), new CancelRenameAction(this, panel));

    App.getNavigator().pushScreen(panel);
    App.getNavigator().refresh();
  }

  public final void showSettings() {
    BaseScreen panel;
    (panel = new BaseScreen()).title = Strings.myProfileTitle();

    int fieldWidth = MainCanvas.screenWidth - 30;
    if (fieldWidth > 150) {
      fieldWidth = 180;
    }
    if (fieldWidth < 100) {
      fieldWidth = 100;
    }

    int left = (MainCanvas.screenWidth - fieldWidth) >> 1;
    int vpos = 10;
    TextInputField input = null;

    Widget nicknameLabel = new TextLabel(Strings.nicknameLabel(), left, vpos, App.lineHeight);
    vpos += nicknameLabel.height + 1;

    (input = new TextInputField()).setBounds(left, vpos, fieldWidth, App.lineHeight + 6);

    // The nickname field always starts empty and takes at most 100 characters.
    input.setMaxLength(100);
    input.setText("");

    panel.addItem(nicknameLabel);
    panel.addItem(input);
    panel.selectItem(input);
    panel.centerKey = new MenuItem(Strings.okLabel(), new SetNameAction(this, input, panel));
    panel.leftKey = new MenuItem(Strings.backLabel(), new CancelNameAction(this, panel));

    App.getNavigator().pushScreen(panel);
    App.getNavigator().refresh();
  }

  public final void showOptions() {
    BaseScreen panel;
    (panel = new BaseScreen()).title = Strings.optionsTitle();

    int fieldWidth = MainCanvas.screenWidth - 30;
    if (fieldWidth > 150) {
      fieldWidth = 180;
    }
    if (fieldWidth < 100) {
      fieldWidth = 100;
    }

    int left = (MainCanvas.screenWidth - fieldWidth) >> 1;
    int vpos = 10;
    TextInputField input = null;

    Widget optionLabel = new TextLabel(Strings.optionLabel(), left, vpos, App.lineHeight);
    vpos += optionLabel.height + 1;

    (input = new TextInputField()).setBounds(left, vpos, fieldWidth, App.lineHeight + 6);
    // The option field takes up to 255 characters and is prefilled with statusText.
    input.setMaxLength(255);

    input.setText(statusText);

    vpos += input.height + 10;

    Widget optionsLabel = new TextLabel(Strings.optionsTitle(), left, vpos, App.lineHeight);
    vpos += optionsLabel.height + 1;

    OptionSelector selector = new OptionSelector(new String[] {
        Strings.onLabel(), Strings.offLabel()
    }, left, vpos, fieldWidth, App.lineHeight + 6);

    // A rankLevel of 1 selects the first entry (on); any other value selects the second (off).
    selector.selected = rankLevel == 1 ? 0 : 1;
    selector.listener = new OptionSelectAction(this);

    panel.addItem(optionLabel);
    panel.addItem(input);
    panel.addItem(optionsLabel);
    panel.addItem(selector);
    panel.selectItem(input);
    panel.centerKey = new MenuItem(Strings.okLabel(), new SaveOptionsAction(this, input, selector, panel));
    panel.leftKey = new MenuItem(Strings.backLabel(), new CancelOptionsAction(this, panel));

    App.getNavigator().pushScreen(panel);
    App.getNavigator().refresh();
  }

  protected final void showPasswordPrompt() {
    InputScreen screen;
    (screen = new InputScreen(Strings.changePinTitle(), Strings.changePinMessage())).field.setInputMode(1);
    // The prompt's command runs ChangePasswordAction with the prompt.
    screen.setCommandAction(new ChangePasswordAction(this, screen));
    App.getNavigator().pushScreen(screen);
    App.getNavigator().refresh();
  }

  protected final void showPasswordForm() {
    BaseScreen panel;
    (panel = new BaseScreen()).title = Strings.passwordTitle();

    int fieldWidth = MainCanvas.screenWidth - 30;
    if (fieldWidth > 150) {
      fieldWidth = 180;
    }
    if (fieldWidth < 100) {
      fieldWidth = 100;
    }

    int left = (MainCanvas.screenWidth - fieldWidth) >> 1;
    int vpos = 10;
    TextInputField oldPasswordField = null;

    Widget oldPasswordLabel = new TextLabel(Strings.oldPasswordLabel(), left, vpos, App.lineHeight);
    vpos += oldPasswordLabel.height + 1;

    (oldPasswordField = new TextInputField()).setInputMode(2);
    oldPasswordField.setBounds(left, vpos, fieldWidth, App.lineHeight + 6);

    vpos += oldPasswordField.height + 6;

    Widget newPasswordLabel = new TextLabel(Strings.newPasswordLabel(), left, vpos, App.lineHeight);
    vpos += newPasswordLabel.height + 1;

    TextInputField newPasswordField;
    (newPasswordField = new TextInputField()).setInputMode(2);
    newPasswordField.setBounds(left, vpos, fieldWidth, App.lineHeight + 6);

    vpos += newPasswordField.height + 6;

    Widget confirmPasswordLabel = new TextLabel(Strings.confirmPasswordLabel(), left, vpos, App.lineHeight);
    vpos += newPasswordLabel.height + 1;

    TextInputField confirmPasswordField;
    (confirmPasswordField = new TextInputField()).setInputMode(2);
    confirmPasswordField.setBounds(left, vpos, fieldWidth, App.lineHeight + 6);

    panel.addItem(oldPasswordLabel);
    panel.addItem(oldPasswordField);
    panel.addItem(newPasswordLabel);
    panel.addItem(newPasswordField);
    panel.addItem(confirmPasswordLabel);
    panel.addItem(confirmPasswordField);

    panel.selectItem(oldPasswordField);
    // The action receives all three fields, so it can compare the new and confirm entries.
    panel.centerKey = new MenuItem(Strings.okLabel(), new ChangePasswordFormAction(this, oldPasswordField, newPasswordField, confirmPasswordField, panel));
    panel.leftKey = new MenuItem(Strings.backLabel(), new GoBackAction(this, panel));

    App.getNavigator().pushScreen(panel);
    App.getNavigator().refresh();
  }

  protected final void showInvitePrompt() {
    InputScreen screen;
    (screen = new InputScreen(Strings.inviteTitle(), Strings.inviteTitle())).field.setText(address);
    screen.setCommandAction(new ShowInviteAction(this, screen));
    App.getNavigator().pushScreen(screen);
    App.getNavigator().refresh();
  }

  public final void clearContacts() {
    // After emptying the rows, both rows and contactData are set to null, so the panel holds no
    // list until new data is set.
    if (contactPanel.rows != null) {
      contactPanel.rows.removeAllElements();
    }
    contactPanel.rows = null;
    contactPanel.contactData = null;
  }

  public static void showMyHomePage() {
    // Sends the packet and shows the done message at once, without waiting for a reply.
    NetworkManager.send(new Packet(63, 2));
    App.getNavigator().showMessage(Strings.doneMessage());
  }

  public static void toggleOverlay() {
    // If the list screen exists and its panel is active, it is only brought back to the front,
    // with no new request.
    if ((App.getNavigator().listScreen != null) && App.getNavigator().listScreen.panel.active) {
      App.getNavigator().pushScreen(App.getNavigator().listScreen);
      App.getNavigator().selectScreen(App.getNavigator().listScreen);
      return;
    }
    // Otherwise the display is reset, the groups list is requested, and the list screen is created
    // on first use and marked active.
    MainCanvas.resetDisplay();
    Recents.requestList(Strings.groupsTitle());
    if (App.getNavigator().listScreen == null) {
      App.getNavigator().listScreen = new ListScreen();
    }
    App.getNavigator().listScreen.panel.active = true;
    App.getNavigator().pushScreen(App.getNavigator().listScreen);
    App.getNavigator().selectScreen(App.getNavigator().listScreen);
  }

  /**
   * The argument is ignored; this only closes the navigator's current menu.
   */
  static void closeMenu(SocialScreen friendsScreen) {
    App.getNavigator().close();
  }

  /**
   * A typed code above 32 (past the space character) while not editing clears the filter field,
   * adds it and focuses it.
   */
  public final boolean handleInput(boolean pressed[], boolean held[], final int typed[]) {
    // typing shows the filter field in front of the list
    if (typed[0] > 32 && !editing) {
      editField.setText("");
      addItem(editField);
      selectItem(editField);
      editing = true;
    }
    // Captured after the field may have just been shown, so for a first typed "a", prevText is "",
    // the base handler turns the text into "a", and the filter is set to "a".
    String prevText = "";
    if (editing) {
      // While editing, keys 12, 13 and 16 are sent to the list and cleared, so the base handler
      // does not pass them to the focused filter field.
      if (pressed[12]) {
        pressed[12] = false;
        contactPanel.handleKey(12);
      } else if (pressed[13]) {
        pressed[13] = false;
        contactPanel.handleKey(13);
      } else if (pressed[16]) {
        pressed[16] = false;
        contactPanel.handleKey(16);
      }
      prevText = editField.getText();
    }
    super.handleInput(pressed, held, typed);
    if (editing) {
      // Emptying the field hides it and focuses the list again. Since the text still changed from
      // prevText, the check below also sets the filter to "", so the full list is shown.
      if (editField.getText().equals("")) {
        selectItem(contactPanel);
        removeItem(editField);
        editing = false;
      }
      if (!editField.getText().equals(prevText)) {
        contactPanel.setFilter(editField.getText());
      }
    }
    // Always reports the input as handled.
    return true;
  }

  public static String userId;

  public static String nickname, userName;

  /**
   * Initial text of the option field in the options form.
   */
  public static String statusText;

  public static String phone;

  /**
   * Initial text of the invite prompt.
   */
  public static String address = "";

  public static String myLevelRank;

  /**
   * Read from the "onrank" record; true when the record is missing.
   */
  public static boolean rankEnabled;

  /**
   * The value of the options form selector; 1 selects its first entry.
   */
  public static int rankLevel;
  
  /**
   * A list containing the commands for the right menu.
   */
  private Vector rightItems;

  /**
   * A list containing the commands for the left menu.
   */
  private Vector leftItems;

  /**
   * A panel used to display the list of the user's friends.
   */
  public ContactPanel contactPanel;

  /**
   * A field used for filtering the list of friends.
   */
  private final TextInputField editField;

  /**
   * A flag indicating whether the filter field is currently shown.
   */
  private boolean editing;

  /**
   * Built in the constructor from leftItems and rightItems.
   */
  public Extras leftMenu;

  public Extras rightMenu;

  /**
   * Null until something assigns it.
   */
  public static int myAvatar[] = null;

}
