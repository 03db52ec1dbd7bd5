/*
 * Builds a fixed-layout game menu. A selected contact panel shows three lobby note rows, one
 * option entry starts the game and the left key resumes. The title depends on Strings.language.
 */
import java.util.Vector;

public final class GameMenuScreen extends BaseScreen {

  public ContactPanel panel;
  private Vector menuItems;
  Extras list;
  
  public GameMenuScreen() {
    	fixedLayout = true;
    	title = Strings.language==0? "Gomoku Game" : "Caro Game";
    	// Inset by one pixel: for example, 240x300 content with bar 20 gives 237x277.
    	panel = new ContactPanel(1, 1, contentWidth - 1 - 2, contentHeight - 1 - 2 - App.barHeight, false);
        addItem(panel);
        selectItem(panel);
        menuItems = new Vector();
        menuItems.addElement(new MenuItem(Strings.optionLabel(), new StartGameAction(this)));
        list = new Extras(menuItems);
        leftKey = new MenuItem(Strings.leftKeyLabel(), new ResumeAction(this));
        
        ItemTree notes = new ItemTree();
    	notes.addLobbyRow(Strings.onlinePlayersNote());
    	notes.addLobbyRow(Strings.roomOneNote());
    	notes.addLobbyRow(Strings.roomTwoNote());
    	panel.setContactData(notes);
    }
}
