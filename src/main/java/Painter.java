/*
 * An underlined text link widget. Pressing fire starts a two-tick flash, and the action runs when
 * update counts it down. A tap on it runs the action when it is selected and selects it otherwise.
 * When selected, it paints white text on a filled box.
 */
import javax.microedition.lcdui.Graphics;

public final class Painter extends Widget {
	
	private String txt;
	public int color;
	private int flashTicks = 0;
	public Action action;
	private int textWidth;

	public Painter() {}

	public Painter(String s, int _x, int _y, int _width, int _height) {
		txt = s;
		color = 0x4866bd;
		textWidth = TextUtil.textWidth(txt);
		x = _x;
		y = _y;
		width = _width;
		height = _height;
		centerCommand = new MenuItem(Strings.selectLabel(), null);
	}

	public boolean handleKey(int keyCode) {
		// fire key
		if (keyCode == 16) {
			// Returning false stops the owner from running the null-action centre command; the
			// action runs on the second update after this.
			flashTicks = 2;
			return false;
		}
		return true;
	}

	public void onPointerReleased(int y) {
		if (isSelected()) action.run();
		else owner.selectItem(this);
	}

	public void paint(Graphics g) {
		boolean selected = isSelected();
    	g.setColor(color);
		if (selected) {
		  g.setColor(ColorPalette.getPanelFillColor());
		  // The highlight box is 4 pixels wider than the text.
		  g.fillRect(x, y + 1, textWidth + 4, height - 1);
		  g.setColor(0xffffff);
		}
		// Vertically centred: height 20 and font 14 give y + 3 + 1.
		TextUtil.drawAlignedString(g, txt, x + 2, y + ((height - TextUtil.fontHeight() >> 1)) + 1, 0);
		// A 1-pixel underline drawn 2 pixels above the bottom.
		g.fillRect(x + 2, y + height - 2, textWidth, 1);
	}

	public void update() {
		if (flashTicks > 0) {
			flashTicks--;
			if (flashTicks == 0 && action != null) action.run();
		}
	}

	public void drawBorder(Graphics g) {}

	public void setAction(Action a) { action = a; }
}
