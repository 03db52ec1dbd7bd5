import java.util.Vector;

public final class GameMenuScreen extends BaseScreen {

  public ContactPanel panel;
  private Vector items4;
  Extras list;
  
  public GameMenuScreen() {
    	fixedLayout = true;
    	title = Strings.language==0? "Gomoku Game" : "Caro Game";
    	panel = new ContactPanel(1, 1, contentWidth - 1 - 2, contentHeight - 1 - 2 - App.headerHeight, false);
        addItem(panel);
        selectItem(panel);
        items4 = new Vector();
        items4.addElement(new MenuItem(Strings.optionLabel(), new StartGameAction(this)));
        list = new Extras(items4);
        leftKey = new MenuItem(Strings.leftKeyLabel(), new ResumeAction(this));
        
        ItemTree rn = new ItemTree();
    	rn.addLobbyRow(Strings.firstGameNote());
    	rn.addLobbyRow(Strings.secondGameNote());
    	rn.addLobbyRow(Strings.thirdGameNote());
    	panel.setContactData(rn);
    }
}
