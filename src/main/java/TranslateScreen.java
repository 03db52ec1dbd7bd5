import java.util.Vector;

// The second account (LoginForm's Yahoo fields) on the translate service, body 20; opened from SocialScreen's left menu
public final class TranslateScreen extends BaseScreen {
  public static String chatName, lastQuery, lastInput, statusText = "";
  public static int currentLang;
  Extras menuList;
  private final String password;

  public TranslateScreen() {
    byte[] id = ViTalk.readRecord("YahooID"), pw = ViTalk.readRecord("YahooPW");
    // A missing or empty stored ID falls back to the signed-in user's ID; chatName, lastQuery and
    // lastInput all start from it. A missing password becomes empty.
    chatName = lastQuery = lastInput = id == null || id.length == 0 ? SocialScreen.userId : new String(id);
    password = pw == null ? "" : new String(pw);
    fixedLayout = true;
    title = Texts.yahooLabel() + " " + chatName;
    ContactPanel panel = App.getInstance().data.contactPanel;
    addItem(panel);
    selectItem(panel);
    Vector items = new Vector();
    items.addElement(new MenuItem(Texts.signInText(), new RunSimpleAction(this)));
    items.addElement(new MenuItem(Strings.chatLabel(), new ShowLoginTask(this)));
    items.addElement(new MenuItem(Strings.getHelpLabel(), new ShowHelpAction(this)));
    menuList = new Extras(items);
    leftKey = new MenuItem(Strings.menuLabel(), new ShowPanelAction(this));
    rightKey = new MenuItem(Strings.closeLabel(), new ShowFormAction(this));
    // Every construction adds another entry to the social screen's left menu.
    App.getInstance().socialScreen.leftMenu.items.addElement(new MenuItem(title, new ShowFormAction(this)));
  }

  // signs in (1,20), then asks for the status text (16,20)
  final void signIn() {
    // Sign-in runs on its own thread; the status input screen opens without waiting for it.
    new Thread(new FileOpenRunnable(this, password)).start();
    InputScreen screen = new InputScreen(title, Strings.statusMenuLabel());
    screen.field.setText(statusText);
    screen.setCommandAction(new SubmitQueryAction(this, screen));
    App.getInstance().showScreen(screen);
  }

  // shown while the service is usable: the server's availability (72,12); hidden while a query waits for its page
  final void setActive(boolean active) {
    if (active) {
      App.getInstance().setScreen(this);
    } else {
      App.getInstance().closeScreen(this);
    }
  }
}
