import javax.microedition.lcdui.Graphics;

// header of a group of ListMenu widgets; ListMenu.abs marks the open group's header checked.
// No form of this program groups its widgets, so none is created.
public final class ListItem extends Widget {

	public boolean checked;

	public void paint(Graphics g) {}

	public void update() {}

	public boolean handleKey(int key) {
		return true;
	}
}
