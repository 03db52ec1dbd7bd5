import java.util.Vector;

public final class ListScreen extends BaseScreen {

  public ContactPanel panel;
  private Vector items3;
  Extras list;
  
  public ListScreen() {
    	fixedLayout = true;
    	title = Strings.listTitle();
    	panel = new ContactPanel(1, 1, contentWidth - 1 - 2, contentHeight - 1 - 2 - App.barHeight, false);
        addItem(panel);
        selectItem(panel);
        items3 = new Vector();
        items3.addElement(new MenuItem(Strings.setNickLabel(), new SetNickAction(this)));
        items3.addElement(new MenuItem(Strings.reportBadNickLabel(), new ReportBadNickAction(this)));
        items3.addElement(new MenuItem(Strings.resetDataLabel(), new ResetDataAction(this)));
        items3.addElement(new MenuItem(Strings.optionLabel(), new CloseListScreenAction(this)));
        list = new Extras(items3);
        leftKey = new MenuItem(Strings.leftKeyLabel(), new OpenChatScreenAction(this));
    }
}
