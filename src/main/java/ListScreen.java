/*
 * Builds a fixed-layout list screen. A selected contact panel fills the content area, four option
 * entries (nick, report, hide, close) are wrapped in an Extras list, and the left key opens the
 * chat screen.
 */
import java.util.Vector;

public final class ListScreen extends BaseScreen {

  public ContactPanel panel;
  private Vector menuItems;
  Extras list;
  
  public ListScreen() {
    	fixedLayout = true;
    	title = Strings.listTitle();
    	// Inset by one pixel, with height reduced by the margins and the soft-key bar.
    	panel = new ContactPanel(1, 1, contentWidth - 1 - 2, contentHeight - 1 - 2 - App.barHeight, false);
        addItem(panel);
        selectItem(panel);
        menuItems = new Vector();
        menuItems.addElement(new MenuItem(Strings.setNickLabel(), new SetNickAction(this)));
        menuItems.addElement(new MenuItem(Strings.reportBadNickLabel(), new ReportBadNickAction(this)));
        menuItems.addElement(new MenuItem(Strings.hideListLabel(), new ResetDataAction(this)));
        menuItems.addElement(new MenuItem(Strings.optionLabel(), new CloseListScreenAction(this)));
        list = new Extras(menuItems);
        leftKey = new MenuItem(Strings.leftKeyLabel(), new OpenChatScreenAction(this));
    }
}
