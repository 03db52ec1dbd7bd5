/**
 * Holds four fixed colour themes as rows of 0xRRGGBB values and serves each named colour from the
 * row picked by the shared static selectedIndex, so changing that index recolours every later
 * getter call at once.
 */
public final class ColorPalette {

	/**
	 * Picks the row of themes used by every getter; it must stay 0 to 3, since color indexes the
	 * array unchecked and any other value throws ArrayIndexOutOfBoundsException.
	 */
	public static int selectedIndex;

	// per theme: background, error, link, tab, disabled, focus, header, inputBorder, inputFill, shadow, label,
	// panelFill, panelBorder, caret
	private static final int[][] themes = {
		{0x4866BD, 0xDDE6F7, 0xC3D2EE, 0x333366, 0xFFFFFF, 0xE8EEFA, 0xC6D4F0, 0xBFD0F5, 0x9DB6EA, 0x2F4A99, 0x8C9BB8, 0x4866BD, 0x333366, 0x1A2A66},
		{0x3C9A3C, 0xDFF2DF, 0xC4E6C4, 0x245C24, 0xFFFFFF, 0xEAF7EA, 0xC8E8C8, 0xBEE6BE, 0x9AD49A, 0x2E7A2E, 0x8FAE8F, 0x3C9A3C, 0x245C24, 0x143A14},
		{0xE43131, 0xFCE0E0, 0xF9C6C6, 0x8C1C1C, 0xFFFFFF, 0xFDEEEE, 0xF7CFCF, 0xFCC8C8, 0xF79A9A, 0xB82525, 0xB89090, 0xE43131, 0x8C1C1C, 0x5A1010},
		{0x555555, 0xE6E6E6, 0xD0D0D0, 0x333333, 0xFFFFFF, 0xF0F0F0, 0xD6D6D6, 0xDDDDDD, 0xBBBBBB, 0x444444, 0x999999, 0x666666, 0x333333, 0x111111}};

	/**
	 * i is the column in the order listed above themes; with selectedIndex 2, color(1) gives
	 * 0xFCE0E0.
	 */
	private static int color(int i) {
		return themes[selectedIndex][i];
	}

	public static int getBackgroundColor() { return color(0); }
	public static int getErrorColor() { return color(1); }
	public static int getLinkColor() { return color(2); }
	public static int getTabColor() { return color(3); }
	public static int getDisabledColor() { return color(4); }
	public static int getFocusColor() { return color(5); }
	public static int getHeaderColor() { return color(6); }
	public static int getInputBorderColor() { return color(7); }
	public static int getInputFillColor() { return color(8); }
	public static int getShadowColor() { return color(9); }
	public static int getLabelColor() { return color(10); }
	public static int getPanelFillColor() { return color(11); }
	public static int getPanelBorderColor() { return color(12); }
	public static int getCaretColor() { return color(13); }
	/**
	 * Borders reuse the label colour, column 10.
	 */
	public static int borderColor() { return getLabelColor(); }
}
