/*
 * Implements a single-line text field that edits its string from key codes and paints itself, with
 * optional command buttons on the right. handleKey appends or deletes characters within the
 * maxLength and inputMode limits. update counts ticks for the caret blink. paint masks the text in
 * mode 2 and scrolls it left when it is wider than the free space.
 */
import javax.microedition.lcdui.Graphics;

public final class TextInputField extends Widget {

	public static int cameraMode;
	public static int caretBlink;
	public boolean readOnly;
	public boolean showButtons;
	private String text = "";
	private int inputMode;
	private int maxLength = 1000;
	private int ticks;

	public String getText() { return text; }
	public void setText(String s) { text = s; }
	public void insertText(String s) { text += s; }
	public void setInputMode(int mode) { inputMode = mode; }
	public void setMaxLength(int length) { maxLength = length; }

	// typed characters (>= 32) and, unless readOnly, the digit keys 0-9 are inserted; the left key (14) deletes
	public boolean handleKey(int key) {
		if (key == 14) {
			if (text.length() > 0) text = text.substring(0, text.length() - 1);
			return false;
		}
		// Only rejected keys return true: control codes 10 to 31, and digit codes 0 to 9 in a
		// read-only field. Deleting or typing returns false, even when nothing is added.
		if (key < 32 && (key > 9 || readOnly)) return true;
		// Codes below 10 become the digit characters, so 7 becomes '7'. Any other code is used as
		// the character itself.
		char c = (char) (key < 10 ? '0' + key : key);
		// Mode 1 accepts only digits, '.' and ':'. Once the text reaches maxLength, further
		// characters are dropped without notice.
		if (text.length() < maxLength && (inputMode != 1 || c >= '0' && c <= '9' || c == '.' || c == ':')) text += c;
		return false;
	}

	public void onPointerReleased(int y) {
		owner.selectItem(this);
	}

	public void update() {
		ticks++;
	}

	public void paint(Graphics g) {
		boolean focused = isSelected();
		g.setColor(focused ? ColorPalette.getInputFillColor() : 0xFFFFFF);
		g.fillRect(x + 1, y + 1, width - 2, height - 2);
		g.setColor(focused ? ColorPalette.getShadowColor() : ColorPalette.getLabelColor());
		g.drawRoundRect(x, y, width - 1, height - 1, 4, 4);
		int ty = y + ((height - TextUtil.fontHeight()) >> 1) + 1;
		int right = x + width - 2;
		// Buttons are placed from the right edge, right command first. Each takes its label width
		// plus 6 pixels and a 1-pixel gap, so right ends as the edge of the text area.
		for (int i = 2; showButtons && i >= 0; i--) {
			MenuItem m = i == 2 ? rightCommand : i == 1 ? centerCommand : leftCommand;
			if (m == null) continue;
			int w = TextUtil.textWidth(m.label) + 6;
			right -= w + 1;
			g.setColor(ColorPalette.getPanelFillColor());
			g.fillRect(right, y + 2, w, height - 4);
			g.setColor(0xFFFFFF);
			TextUtil.drawAlignedString(g, m.label, right + 3, ty, 0);
		}
		StringBuffer shown = new StringBuffer(text);
		for (int i = 0; inputMode == 2 && i < shown.length(); i++) shown.setCharAt(i, '*');
		int w = TextUtil.textWidth(shown.toString());
		int room = right - x - 6;
		// Text wider than the free space is shifted left by the excess, so its end and the caret
		// stay visible. For example, w 120 and room 100 give tx = x + 4 - 20.
		int tx = x + 4 + (w > room ? room - w : 0);
		g.clipRect(x + 2, y, room + 3, height);
		g.setColor(0);
		TextUtil.drawAlignedString(g, shown.toString(), tx, ty, 0);
		// The caret shows for 2*caretBlink+4 ticks and then hides for the same number of ticks.
		// With caretBlink 0 it toggles every 4 ticks.
		if (focused && (ticks / (2 * caretBlink + 4) & 1) == 0) {
			g.setColor(ColorPalette.getCaretColor());
			g.fillRect(tx + w, y + 3, 1, height - 6);
		}
	}

	public void drawBorder(Graphics g) {}
}
