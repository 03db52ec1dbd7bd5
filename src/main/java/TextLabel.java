/*
 * Draws a text label that is non-selectable by default and sized to its text width at
 * construction. Empty text is painted as a horizontal separator line.
 */
import javax.microedition.lcdui.Graphics;

public final class TextLabel extends Widget
{ 
	private String text;
	public int color;
	public TextLabel(String text)
	{
		this.selectable = false;
		this.text = text;
	}
	/**
	 * The four-argument constructor passes -1 as groupIndex.
	 */
	public TextLabel(String text, int x, int y, int height, int groupIndex)
	{
		this(text);
		this.x = x;
		this.y = y;
		this.width = TextUtil.textWidth(text);
		this.height = height;	 
		this.groupIndex = groupIndex;
	}
	public TextLabel(String text, int x, int y, int height)
	{
		this(text, x, y, height, -1);
	}
	/**
	 * Handles no key and always returns true.
	 */
	public final boolean handleKey(int key) 
	{
		return true;
	}
	public final void update() 
	{	
	}
	public final void paint(Graphics g) 
	{
		boolean hasFocus = this.isSelected();
		// When selected, the text is drawn white over a panel-coloured box. Otherwise it uses
		// color, which is 0 unless set.
		if (hasFocus)
		{
			g.setColor(ColorPalette.getPanelFillColor());
			g.fillRect(this.x, this.y + 2, this.width + 1, this.height);
			g.setColor(0xFFFFFF);
		}
		else
		{
			g.setColor(this.color);
		}
		TextUtil.drawAlignedString(g, this.text, this.x + 2, this.y + 2, 0);
		// The separator runs at mid-height from x to 10 pixels short of BaseScreen.contentWidth.
		if (this.text.length() == 0)
		{
			g.setColor(ColorPalette.getHeaderColor());
			g.fillRect(this.x, this.y + (this.height >> 1), BaseScreen.contentWidth - this.x - 10, 1);
		}
		
	}
	public final void drawBorder(Graphics g) 
	{		
	}
}
