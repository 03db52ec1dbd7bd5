/*
 * Draws a one-line selector that shows one string from items between two arrow images and lets the
 * user cycle through them. Key codes 14 and 15 step backward and forward with wraparound, a
 * pointer release steps forward, and each change runs the optional listener Action. selected
 * indexes items and is public, so callers may also set it directly or through select. update fires
 * the listener once a positive delay counts down to zero. The arrow images are loaded once into a
 * static array shared by all instances.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class OptionSelector extends Widget
{ 
	public String[] items;
	public int selected;
    private int delay = 0;
	public Action listener; 
	/**
	 * Filled by the first constructor call; load failures are swallowed, leaving null entries.
	 */
	private static Image[] arrows;
	
	public OptionSelector(String[] items, int x, int y, int width, int height)
	{
		this.items = items;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		if (OptionSelector.arrows == null)
		{
			OptionSelector.arrows = new Image[2];   
			try
			{
				OptionSelector.arrows[0] = Image.createImage("/ar0.png");	 
				OptionSelector.arrows[1] = Image.createImage("/ar1.png");	
			}
			catch (Exception e)
			{
			
			}
		}
	}
	/**
	 * Returns false when key 14 or 15 moved the selection and true otherwise, including for every
	 * key when items is empty. Example with 3 items: selected 0 and key 14 gives -1, which wraps
	 * to 2.
	 */
	public final boolean handleKey(int key) 
	{
		if (this.items.length == 0) return true;
		if (key == 14)
		{
			this.selected--;
			if (this.selected < 0) this.selected = this.items.length - 1;
			if (this.listener != null) this.listener.run();
			return false;
		}
		else if (key == 15)
		{
			this.selected++;
			if (this.selected >= this.items.length) this.selected = 0;
			if (this.listener != null) this.listener.run();
			return false;
		}
		return true;
	}
	/**
	 * Any release, whatever y is, makes this widget the owner's selected one and advances with
	 * wraparound. With empty items, selected goes 0 to 1 and back to 0, but the listener still
	 * runs.
	 */
	public final void onPointerReleased(int y) 
	{
        this.owner.selectItem(this);      
        this.selected++;
        if (this.selected >= this.items.length) this.selected = 0;
        if (this.listener != null) this.listener.run(); 
	}
	public final void paint(Graphics g) 
	{
		boolean hasFocus = this.isSelected();
		g.setColor(hasFocus ? ColorPalette.getInputBorderColor() : ColorPalette.getFocusColor()); 
		// Half height h is (height - 3) >> 1, and the two 15-pixel end blocks get an upper band h
		// rows tall from y+2. With height 20, h is 8, so the band covers y+2 to y+9.
		g.fillRect(this.x + 2, this.y + 2, 15, (this.height - 3) >> 1);
		g.fillRect(this.x + this.width - 15, this.y + 2, 15, (this.height - 3) >> 1);
		g.setColor(hasFocus ? ColorPalette.getInputFillColor() : ColorPalette.getHeaderColor());  
		// The lower band starts at y+1+h and is h+2 rows tall. With height 20 it covers y+9
		// through y+18, ending just above the bottom outline at y+19.
		g.fillRect(this.x + 2, this.y + 1 + ((this.height - 3) >> 1), 15, 2 + ((this.height - 3) >> 1));   
		g.fillRect(this.x + this.width - 15, this.y + 1 + ((this.height - 3) >> 1), 15, 2 + ((this.height - 3) >> 1)); 	
		g.setColor(0);
		if (this.items.length == 0) {
			 TextUtil.drawAlignedString(g, Strings.noItemsText(), this.x + (this.width >> 1) + 2, this.y + 4, Graphics.HCENTER);
		}
		else	{			 
			// Text is truncated to width minus 35 pixels, keeping it clear of the two 15-pixel end
			// blocks. It is centred 2 pixels right of the middle.
			TextUtil.drawAlignedString(g, TextUtil.truncateText(this.items[this.selected], this.width - 35), this.x + (this.width >> 1) + 2, this.y + 4, Graphics.HCENTER);
		} 
		g.setColor(hasFocus ? ColorPalette.getShadowColor() : ColorPalette.getLabelColor());
		// The outline is four 1-pixel edges, each shortened by 2 at both ends, plus four inset
		// corner dots, giving rounded corners.
		g.fillRect(this.x + 1 + 2, this.y + 1, (this.width - 1) - 4, 1);
		g.fillRect(this.x + 1 + 2, this.y + 1 + (this.height - 1) - 1, (this.width - 1) - 4, 1);
		g.fillRect(this.x + 1, this.y + 1 + 2, 1, (this.height - 1) - 4); 
		g.fillRect(this.x + 1 + (this.width - 1) - 1, this.y + 1 + 2, 1, (this.height - 1) - 4);
		g.fillRect(this.x + 1 + 1, this.y + 1 + 1, 1, 1);
		g.fillRect(this.x + 1 + 1, this.y + 1 + (this.height - 1) - 2, 1, 1);
		g.fillRect(this.x + 1 + (this.width - 1) - 2, this.y + 1 + 1, 1, 1);
		g.fillRect(this.x + 1 + (this.width - 1) - 2, this.y + 1 + (this.height - 1) - 2, 1, 1);  
		// Vertical dividers separate the arrow end blocks from the text area.
		g.drawLine(this.x + 15, this.y + 1, this.x + 15, this.y + this.height - 1);
		g.drawLine(this.x + this.width - 15, this.y + 1, this.x + this.width - 15, this.y + this.height - 1);
		g.drawImage(arrows[0], this.x + 8, this.y + (this.height >> 1), Graphics.HCENTER | Graphics.VCENTER);
		g.drawImage(arrows[1], this.x + this.width - 7, this.y + (this.height >> 1), Graphics.HCENTER | Graphics.VCENTER);
	}	
	public final void drawBorder(Graphics g) 
	{		
	}
	/**
	 * Also makes the centre command, when one exists, run the same action.
	 */
	public final void setListener(Action listener) 
	{
		this.listener = listener;
		if (this.centerCommand != null) this.centerCommand.action = listener; 
	}
	/**
	 * While delay is positive, each call counts it down. The listener fires once, on the call that
	 * brings it to zero.
	 */
	public final void update() 
	{		
        if (this.delay > 0)
        {
            this.delay--;
            if (this.delay == 0 && this.listener != null) 
            {
            	this.listener.run();                
            }
        }
	}
	/**
	 * Requires non-empty items and selected within range.
	 */
	public final String getSelected()
	{
		return this.items[this.selected];
	}
	/**
	 * Picks the first entry equal to value, and leaves selected unchanged when none matches. Every
	 * entry must be non-null.
	 */
	public final void select(String value)
	{
		for (int i = 0; i < this.items.length; i++)
		{
			if (this.items[i].equals(value))
			{
				this.selected = i;
				break;
			}
		}
	}
}
