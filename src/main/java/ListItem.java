import javax.microedition.lcdui.Graphics;

// header of a group of ListMenu widgets; fire opens or closes its group
public final class ListItem extends Widget {

	public boolean checked;
	private String title;
	private int group;

	public ListItem(String title, int group, int x, int width, int height) {
		this.title = title;
		this.group = group;
		setBounds(x, 0, width, height);
	}

	public boolean handleKey(int key) {
		if (key != 16) return true;
		((ListMenu) owner).abs(group);
		return false;
	}

	public void onKeyRelease(int key) {
		if (isOwned()) handleKey(16);
		else owner.selectItem(this);
	}

	public void paint(Graphics g) {
		g.setColor(ColorPalette.getHeaderColor());
		if (isOwned()) {
			g.setColor(ColorPalette.getPanelFillColor());
			g.fillRect(x, y + 1, width, height - 1);
			g.setColor(0xFFFFFF);
		}
		TextUtil2.drawAlignedString(g, (checked ? "- " : "+ ") + title, x + 2, y + ((height - TextUtil2.fontHeight()) >> 1) + 1, 0);
	}

	public void update() {}

	public void drawBorder(Graphics g) {}
}
