import java.util.Vector;

public final class SocialScreen extends BaseScreen {

  public SocialScreen() {
    byte record[];
    rankEnabled = ((record = ViTalk.readRecord("onrank")) == null) || record[0] == 1;
    fixedLayout = true;
    title = Strings.socialTitle();
    editField = new TextInputField();
    editField.readOnly = true;
    editField.setBounds(0, BaseScreen.contentHeight - App.barHeight - App.lineHeight - 11, BaseScreen.contentWidth - 6, App.lineHeight + 6);
    contactPanel = new ContactPanel(1, 1, BaseScreen.contentWidth - 3, (BaseScreen.contentHeight - 3) - App.barHeight, true);
    contactPanel.readOnly = false;
    addItem(contactPanel);
    selectItem(contactPanel);
    rightItems = new Vector();
    leftItems = new Vector();
    leftItems.addElement(new MenuItem(Strings.profileLabel(), new UtilitiesOpenAction(this)));
    leftItems.addElement(new MenuItem(Strings.chatLabel(), new ProtocolHandler(this)));
    leftItems.addElement(new MenuItem(Strings.listTitle(), new CancelAction(this)));
    leftItems.addElement(new MenuItem(Strings.removeLabel(), new StartAction(this)));
    leftItems.addElement(new MenuItem(Strings.searchTitle(), new ConfirmAction(this)));
    GameMenuScreen game;
    leftItems.addElement(new MenuItem((game = new GameMenuScreen()).title, new GoBackAction(this, game)));
    rightItems.addElement(new MenuItem(Strings.addLabel(), new ClearListener(this)));
    rightItems.addElement(new MenuItem(Strings.optionsTitle(), new RefreshFriendsAction(this)));
    rightItems.addElement(new MenuItem(Strings.toggleOfflineLabel(), new ToggleFlagAction(this)));
    rightItems.addElement(new MenuItem(Strings.rankLabel(), new RankToggleAction(this)));
    Vector groupItems;
    (groupItems = new Vector()).addElement(new MenuItem(Strings.inviteTitle(), new InvitePromptAction(this)));
    groupItems.addElement(new MenuItem(Strings.passwordTitle(), new PasswordFormAction(this)));
    groupItems.addElement(new MenuItem(Strings.changePasswordTitle(), new PasswordPromptAction(this)));
    groupItems.addElement(new MenuItem(Strings.phoneLabel(), new PhoneConfirmAction(this)));
    MenuItem groupMenu;
    (groupMenu = new MenuItem(Strings.groupMenuLabel(), null)).submenu = new Extras(groupItems);
    rightItems.addElement(groupMenu);
    Vector moreItems;
    (moreItems = new Vector()).addElement(new MenuItem(Strings.modeLabel(), new ModeSwitchAction(this)));
    moreItems.addElement(new MenuItem(Strings.sendQueuedLabel(), new SendQueuedMessageAction(this)));
    moreItems.addElement(new MenuItem(Strings.settingsTitle(), new ResetStaticAction(this)));
    moreItems.addElement(new MenuItem(Strings.closeGroupLabel(), new CloseGroupAction(this)));
    moreItems.addElement(new MenuItem(Strings.refreshTitle(), new RefreshAction(this)));
    MenuItem moreMenu;
    (moreMenu = new MenuItem(Strings.groupMenuLabel2(), null)).submenu = new Extras(moreItems);
    rightItems.addElement(moreMenu);
    leftMenu = new Extras(leftItems);
    leftKey = new MenuItem(Strings.closeLabel(), new LeftMenuAction(this));
    rightMenu = new Extras(rightItems);
    rightKey = new MenuItem(Strings.statusMenuLabel(), new ShowStatusAction(this));
  }

  public final void showAddContact(String s) {
    App.savedScreen = App.getNavigator().currentScreen();

    // show a form with a name field, a group field and a group selector
    BaseScreen panel;
    (panel = new BaseScreen()).title = Strings.addFriendTitle();

    int lineLen = MainCanvas.screenWidth - 30;
    if (lineLen > 150) {
      lineLen = 180;
    }
    if (lineLen < 100) {
      lineLen = 100;
    }

    int left = (MainCanvas.screenWidth - lineLen) >> 1;
    int vpos = 10;
    TextInputField host = null;
    TextInputField field = null;

    Widget ln1 = new TextLabel(Strings.nameLabel(), left, vpos, App.lineHeight);
    vpos += ln1.height + 1;

    (field = new TextInputField()).setBounds(left, vpos, lineLen, App.lineHeight + 6);
    field.setText(s);

    vpos += field.height + 5;

    Widget ln2 = new TextLabel(Strings.groupLabel(), left, vpos, App.lineHeight);
    vpos += ln2.height + 1;

    (host = new TextInputField()).setBounds(left, vpos, lineLen, App.lineHeight + 6);
    
    String groupName = contactPanel.getCurrentGroupName();
    host.setText(groupName);
    if (host.getText().equals("") 
        || host.getText().equals(Strings.defaultGroupName())) {
      host.setText("Friends");
    }

    vpos += host.height + 5;

    Widget info2 = new TextLabel(Strings.statusLabel(), left, vpos, App.lineHeight);
    vpos += info2.height + 1;

    OptionSelector selector = new OptionSelector(contactPanel.getGroupNames(), left, vpos, lineLen, App.lineHeight + 6);
    
    selector.select(groupName);
    selector.listener = new SaveGroupAction(this, host, selector);

    panel.addItem(ln1);
    panel.addItem(field);
    panel.addItem(ln2);
    panel.addItem(host);
    panel.addItem(info2);
    panel.addItem(selector);
    panel.selectItem(field);
    panel.centerKey = new MenuItem(Strings.okLabel(), new ConfirmAddAction(this, field, host, panel));
    panel.leftKey = new MenuItem(Strings.backLabel(), new GoBackAction(this, panel));

    App.getNavigator().pushScreen(panel);
    App.getNavigator().refresh();
  }

  public final void renameGroup() {
    String groupName;
    if ((groupName = contactPanel.getCurrentGroupName()).equals(Strings.defaultGroupName())) {
      return;
    }

    InputScreen screen;
    (screen = new InputScreen(Strings.editNameTitle(), 
        Strings.editNamePrefix() + "\"" + contactPanel.getCurrentGroupName() + "\"")).field.setText(groupName);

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
    (panel = new BaseScreen()).title = Strings.refreshTitle();

    int lineLen = (MainCanvas.screenWidth - 30);
    if (lineLen > 150) {
      lineLen = 180;
    }
    if (lineLen < 100) {
      lineLen = 100;
    }

    int left = (MainCanvas.screenWidth - lineLen) >> 1;
    int vpos = 10;
    
    TextInputField field = null;

    Widget ln1 = new TextLabel(Strings.detailNameLabel(), left, vpos, App.lineHeight);
    vpos += ln1.height + 5;

    (field = new TextInputField()).setBounds(left, vpos, lineLen, App.lineHeight + 6);
    vpos += field.height + 5;

    Widget ln2 = new TextLabel(Strings.detailGroupLabel(), left, vpos, App.lineHeight);
    vpos += ln2.height + 1;

    OptionSelector selector = new OptionSelector(contactPanel.getGroupNames(), left, vpos, lineLen, App.lineHeight + 6);

    selector.select(contactPanel.getCurrentGroupName());

    panel.addItem(ln1);
    panel.addItem(field);
    panel.addItem(ln2);
    panel.addItem(selector);
    
    panel.selectItem(field);
    
    panel.centerKey = new MenuItem(Strings.okLabel(), new SendProfileAction(this, field, selector, panel));

    Vector menu;
    (menu = new Vector()).addElement(new MenuItem(Strings.sendInviteLabel(), new SendInviteAction(this, field)));
    menu.addElement(new MenuItem(Strings.backLabel(), new GoBackAction(this, panel)));
    Extras menu2 = new Extras(menu);

    panel.leftKey = new MenuItem(Strings.closeLabel(), new ShowExtrasAction(this, menu2));
    
    App.getNavigator().pushScreen(panel);   
    App.getNavigator().refresh();
  }

  public final void moveContact() {
    String oldGroupName;

    if ((oldGroupName = contactPanel.getSelectedRow().name).equals(Strings.noGroupName())) {
      return;
    }
    
    BaseScreen panel;
    (panel = new BaseScreen()).title = Strings.renameTitle();

    int lineLen = MainCanvas.screenWidth - 30;
    if (lineLen > 150) {
      lineLen = 180;
    }
    if (lineLen < 100) {
      lineLen = 100;
    }

    int left = (MainCanvas.screenWidth - lineLen) >> 1;
    int vpos = 10;
    TextInputField field = null;

    Widget ln1 = new TextLabel(Strings.renamePrefix() + oldGroupName, left, vpos, App.lineHeight);
    vpos += ln1.height + 5;

    Widget ln2 = new TextLabel(Strings.groupLabel(), left, vpos, App.lineHeight);
    vpos += ln2.height + 1;

    (field = new TextInputField()).setBounds(left, vpos, lineLen, App.lineHeight + 6);

    String groupName = contactPanel.getCurrentGroupName();
    field.setText(groupName);
    if (field.getText().equals("") 
        || field.getText().equals(Strings.defaultGroupName())) {
      field.setText("Friends");
    }

    vpos += field.height + 5;

    Widget ln3 = new TextLabel(Strings.statusLabel(), left, vpos, App.lineHeight);
    vpos += ln3.height + 1;

    OptionSelector selector = new OptionSelector(contactPanel.getGroupNames(), left, vpos, lineLen, App.lineHeight + 6);

    selector.select(groupName);
    selector.listener = new SaveGroupAction(this, field, selector);

    panel.addItem(ln1);
    panel.addItem(ln2);
    panel.addItem(field);
    panel.addItem(ln3);
    panel.addItem(selector);
    panel.selectItem(field);
    panel.centerKey = new MenuItem(Strings.okLabel(), new ConfirmRenameAction(this, field, panel, groupName, oldGroupName));
    panel.leftKey = new MenuItem(Strings.backLabel(), new CancelRenameAction(this, panel));

    App.getNavigator().pushScreen(panel);
    App.getNavigator().refresh();
  }

  public final void showSettings() {
    BaseScreen panel;
    (panel = new BaseScreen()).title = Strings.settingsTitle();

    int lineLen = MainCanvas.screenWidth - 30;
    if (lineLen > 150) {
      lineLen = 180;
    }
    if (lineLen < 100) {
      lineLen = 100;
    }

    int left = (MainCanvas.screenWidth - lineLen) >> 1;
    int vpos = 10;
    TextInputField input = null;

    Widget ln1 = new TextLabel(Strings.nicknameLabel(), left, vpos, App.lineHeight);
    vpos += ln1.height + 1;

    (input = new TextInputField()).setBounds(left, vpos, lineLen, App.lineHeight + 6);

    input.setMaxLength(100);
    input.setText("");

    panel.addItem(ln1);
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

    int lineLen = MainCanvas.screenWidth - 30;
    if (lineLen > 150) {
      lineLen = 180;
    }
    if (lineLen < 100) {
      lineLen = 100;
    }

    int left = (MainCanvas.screenWidth - lineLen) >> 1;
    int vpos = 10;
    TextInputField input = null;

    Widget ln1 = new TextLabel(Strings.optionLabel(), left, vpos, App.lineHeight);
    vpos += ln1.height + 1;

    (input = new TextInputField()).setBounds(left, vpos, lineLen, App.lineHeight + 6);
    input.setMaxLength(255);

    input.setText(statusText);

    vpos += input.height + 10;

    Widget ln2 = new TextLabel(Strings.optionsTitle(), left, vpos, App.lineHeight);
    vpos += ln2.height + 1;

    OptionSelector selector = new OptionSelector(new String[] {
        Strings.onLabel(), Strings.offLabel()
    }, left, vpos, lineLen, App.lineHeight + 6);

    selector.selected = rankLevel == 1 ? 0 : 1;
    selector.listener = new OptionSelectAction(this);

    panel.addItem(ln1);
    panel.addItem(input);
    panel.addItem(ln2);
    panel.addItem(selector);
    panel.selectItem(input);
    panel.centerKey = new MenuItem(Strings.okLabel(), new SaveOptionsAction(this, input, selector, panel));
    panel.leftKey = new MenuItem(Strings.backLabel(), new CancelOptionsAction(this, panel));

    App.getNavigator().pushScreen(panel);
    App.getNavigator().refresh();
  }

  protected final void showPasswordPrompt() {
    InputScreen screen;
    (screen = new InputScreen(Strings.changePasswordTitle(), Strings.changePasswordMessage())).field.setInputMode(1);
    screen.setCommandAction(new ChangePasswordAction(this, screen));
    App.getNavigator().pushScreen(screen);
    App.getNavigator().refresh();
  }

  protected final void showPasswordForm() {
    BaseScreen panel;
    (panel = new BaseScreen()).title = Strings.passwordTitle();

    int lineLen = MainCanvas.screenWidth - 30;
    if (lineLen > 150) {
      lineLen = 180;
    }
    if (lineLen < 100) {
      lineLen = 100;
    }

    int left = (MainCanvas.screenWidth - lineLen) >> 1;
    int vpos = 10;
    TextInputField field = null;

    Widget ln1 = new TextLabel(Strings.oldPasswordLabel(), left, vpos, App.lineHeight);
    vpos += ln1.height + 1;

    (field = new TextInputField()).setInputMode(2);
    field.setBounds(left, vpos, lineLen, App.lineHeight + 6);

    vpos += field.height + 6;

    Widget ln2 = new TextLabel(Strings.newPasswordLabel(), left, vpos, App.lineHeight);
    vpos += ln2.height + 1;

    TextInputField field2;
    (field2 = new TextInputField()).setInputMode(2);
    field2.setBounds(left, vpos, lineLen, App.lineHeight + 6);

    vpos += field2.height + 6;

    Widget ln3 = new TextLabel(Strings.confirmPasswordLabel(), left, vpos, App.lineHeight);
    vpos += ln2.height + 1;

    TextInputField field3;
    (field3 = new TextInputField()).setInputMode(2);
    field3.setBounds(left, vpos, lineLen, App.lineHeight + 6);

    panel.addItem(ln1);
    panel.addItem(field);
    panel.addItem(ln2);
    panel.addItem(field2);
    panel.addItem(ln3);
    panel.addItem(field3);

    panel.selectItem(field);
    panel.centerKey = new MenuItem(Strings.okLabel(), new ChangePasswordFormAction(this, field, field2, field3, panel));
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
    if (contactPanel.rows != null) {
      contactPanel.rows.removeAllElements();
    }
    contactPanel.rows = null;
    contactPanel.contactData = null;
  }

  public static void showMyHomePage() {
    Packet packet;
    NetworkManager.send(packet = new Packet(63, 2));
    App.getNavigator().showMessage(Strings.homeMessage());
  }

  public static void toggleOverlay() {
    if ((App.getNavigator().listScreen != null) && App.getNavigator().listScreen.panel.active) {
      App.getNavigator().pushScreen(App.getNavigator().listScreen);
      App.getNavigator().selectScreen(App.getNavigator().listScreen);
      return;
    }
    MainCanvas.resetDisplay();
    Recents.requestList(Strings.groupsTitle());
    if (App.getNavigator().listScreen == null) {
      App.getNavigator().listScreen = new ListScreen();
    }
    App.getNavigator().listScreen.panel.active = true;
    App.getNavigator().pushScreen(App.getNavigator().listScreen);
    App.getNavigator().selectScreen(App.getNavigator().listScreen);
  }

  static void closeMenu(SocialScreen friendsScreen) {
    App.getNavigator().close();
  }

  public final boolean handleInput(boolean pressed[], boolean held[], final int typed[]) {
    // typing shows the filter field in front of the list
    if (typed[0] > 32 && !editing) {
      editField.setText("");
      addItem(editField);
      selectItem(editField);
      editing = true;
    }
    String s = "";
    if (editing) {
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
      s = editField.getText();
    }
    super.handleInput(pressed, held, typed);
    if (editing) {
      if (editField.getText().equals("")) {
        selectItem(contactPanel);
        removeItem(editField);
        editing = false;
      }
      if (!editField.getText().equals(s)) {
        contactPanel.setFilter(editField.getText());
      }
    }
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

  public Extras leftMenu;

  public Extras rightMenu;

  public static int myAvatar[] = null;

}
