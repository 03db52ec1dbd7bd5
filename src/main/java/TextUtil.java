/*
 * Collects text helpers that use the small system font: measuring, truncating, aligned drawing and
 * word wrapping. It also draws digits from two bitmap strip images, each with its own advance and
 * line height. The rest works on strings alone: it removes Vietnamese accents, drops control and
 * marker characters, and checks user IDs. The images, font and average character width are loaded
 * once in the static initialiser, and the measuring and wrapping methods depend on them.
 */
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class TextUtil {

	private static String digits = "0123456789";
	/**
	 * Every digit glyph is 8 pixels wide. The drawn advance is one or two pixels less, depending
	 * on the kind.
	 */
	private static byte[] digitWidths = {8, 8, 8, 8, 8, 8, 8, 8, 8, 8};
	private static Image vipImage, lvImage;
	private static int digitHeight = 9, spaceWidth = 4;
	private static int lastDigitIndex;
	private static int vipImageWidth, lvImageWidth;
    public static Font font;
    /**
     * Holds the integer mean width of a sample string, which wrapLine uses to guess how many
     * characters fit on a line. For example, 400 pixels over 100 characters gives 4, and the
     * division always rounds down.
     */
    private static int averageCharWidth;

    
    static {
    	try {
	    	vipImage = Image.createImage("/vipNo.png");
	    	vipImageWidth = vipImage.getWidth();
	    	lvImage = Image.createImage("/lvNo.png");
	    	lvImageWidth = lvImage.getWidth();
    	} catch(Exception ignored) {};
        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        String test = " 1234567890_-+=\\~`!@#$%^&*()|qwertyuiop[]{}asdfghjkl;':\"zxcvbnm,./<>?ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    	averageCharWidth = font.stringWidth(test)/test.length();
    }

	
    /**
     * Paints a fixed 9-pixel red band in three shades at dx, dy, regardless of the height, border,
     * shadow and color arguments. It restores the previous colour afterwards.
     */
    public static void drawHeader(Graphics g, int dx, int dy, int width, int height, int border, int shadow, int color) {
    	int oldColor = g.getColor();
    	g.setColor(0xfc9696);
    	g.drawLine(dx+1, dy, dx+width-2, dy);
    	g.setColor(0xf76161);
    	g.fillRect(dx, dy+1, width, 4);
    	g.setColor(0xe43131);
    	g.fillRect(dx, dy+4, width, 4);
    	g.drawLine(dx+1, (dy+9) - 1, dx+width-2, (dy+9) - 1);
    	g.setColor(oldColor);
    }

    /**
     * Forwards to drawHeader, as fillGradient does, so all three draw the same band.
     */
    public static void drawGradientBar(Graphics g, int dx, int dy, int width, int height, int border, int shadow, int color) { drawHeader(g, dx, dy, width, height, border, shadow, color); }

    public static void fillGradient(Graphics g, int dx, int dy, int width, int height, int border, int shadow, int color) { drawHeader(g, dx, dy, width, height, border, shadow, color); }


    public static int measureText(String text, int kind) {
		return measureRange(text, 0, text.length(), kind);
	}
	
	/**
	 * Sums advances for the bitmap digit font. Each digit advances its width less 1 for kind 0, or
	 * less 2 for other kinds, and any other character advances spaceWidth. Measuring stops at the
	 * first newline. For example, "12 3" with kind 0 gives 7+7+4+7 = 25.
	 */
	private static int measureRange(String text, int startIndex, int length, int kind) {
		int result = 0;
		int n = startIndex + length;
		if (n > text.length()) n = text.length();
		for (int i=startIndex; i<n; i++) {
			char ch = text.charAt(i);
			if (ch == '\n') break;
			// add glyph width
			lastDigitIndex = digits.indexOf(ch);
			result += lastDigitIndex != -1 ? (digitWidths[lastDigitIndex] - (kind == 0? 1 : 2)) : spaceWidth;
		}
		return result;
	}
    
    public static void drawText(String text, int x, int y, int align, Graphics gc, int kind) {
    	drawText(text, 0, text.length(), x, y, align, gc, kind);
	}

	// y is top of the topmost line
	private static void drawText(String text, int startIndex, int length, int x, int y, int align, Graphics gc, int kind) {
		int n = startIndex + length;
		if (n > text.length()) n = text.length();
		int lx, ly;
		if (align == 0) lx = x;
		else if (align == 1) lx = x-measureRange(text, startIndex, length, kind);
		else lx = x-(measureRange(text, startIndex, length, kind)>>1);
		ly = y;
		for (int i=startIndex; i<n; i++) {
			char ch = text.charAt(i);
			if (ch == '\n') {
				if (align == 0) lx = x;
				else if (align == 1) lx = x-measureRange(text, i+1, length-i-1, kind);
				else lx = x-(measureRange(text, i+1, length-i-1, kind)>>1);
				// Lines advance by 9 pixels for kind 0 and by 8 pixels otherwise, matching the row
				// height of the chosen image.
				ly += kind == 0? digitHeight : digitHeight-1;
				continue;
			}
			
			int bi = digits.indexOf(ch);
			if (bi >= 0) {
				// Each image is a vertical strip of ten digit rows. Digit bi starts at bi times
				// the row height, so '3' in kind 0 starts at y 27.
				gc.drawRegion(kind == 0? vipImage : lvImage, 0, bi*(kind == 0 ? digitHeight : digitHeight-1),
						kind == 0? vipImageWidth : lvImageWidth, kind == 0 ? digitHeight : digitHeight-1,
								Sprite.TRANS_NONE, lx, ly, Graphics.LEFT | Graphics.TOP);
				// remove interline
				lx += digitWidths[bi] - (kind == 0? 1 : 2);
			}
			else lx += spaceWidth;
		}
	}
	
	public static int textWidth(String text) {
		return font.stringWidth(text);
	}
	
	public static int fontHeight() {
    	return font.getHeight();
    }
	
    /**
     * Reserves the width of "..M", then adds characters until the running width passes the limit,
     * keeping the character that crossed it. Characters at or above U+7530 count as 20 pixels
     * each. No ellipsis is added here.
     */
    public static String truncateText (String text, int width) {
    	String str = "";
    	width -= font.stringWidth("..M");
    	int length = 0;
        for (int i = 0; i <  text.length(); i++) {
        	str += text.charAt(i);
        	length += text.charAt(i) >= 0x7530 ? 20 : font.charWidth(text.charAt(i));
        	if (length > width) break;
        }
		return str;
	}
    
    public static void drawAlignedString(Graphics g, String s, int x, int y, int align) {
    	g.setFont(font);
    	int anchor = 0;
		if (align == 0) anchor = Graphics.LEFT | Graphics.TOP;
		else if (align == 1) anchor = Graphics.HCENTER | Graphics.TOP;
		else if (align == 2) anchor = Graphics.RIGHT | Graphics.TOP;
		g.drawString(s, x, y, anchor);
    }
	
	/**
	 * Text narrower than maxLineWidth returns as one line. Text of exactly that width still goes
	 * through wrapping. Each chunk starts as a guess from averageCharWidth. A chunk that fits is
	 * accepted only if it ends at a space or at the end of the text. A chunk that is too wide is
	 * first shortened by the excess divided by averageCharWidth; 30 extra pixels at width 5
	 * removes 6 characters.
	 */
	private static String[] wrapLine(String text, int maxLineWidth) {
		if (font.stringWidth(text) < maxLineWidth) return new String[]{text};
		
		Vector v = new Vector();
		
		int textLength = text.length();
		int approxLineChars = maxLineWidth/averageCharWidth;
		int start = 0, end = approxLineChars < textLength? approxLineChars : textLength;
		
		while (start < textLength) {
			
			int lineWidth = font.substringWidth(text, start, end - start);
			boolean lineFound;
			if (lineWidth < maxLineWidth) {
				// append all text
				lineFound = text.charAt(end - 1) == ' ' || end == textLength;
				if (lineFound) {
					v.addElement(text.substring(start, end));
					start = end;
					end = end+approxLineChars < textLength? end+approxLineChars : textLength;
					continue;
				}
			}
			// too long, try to shorten
			else end -= (lineWidth - maxLineWidth) / averageCharWidth;
			
			boolean printable = false;
			lineFound = false;
			// The first character examined always sets printable, so the cut falls after the
			// nearest space below end-1 and above start. The space stays on the current line.
			for (int i = end - 1; i > start && !lineFound; i--) {
				switch (text.charAt(i)) {
					case ' ':
						if (printable) {
							v.addElement(text.substring(start, i+1));
							start = i + 1;
							end = start+approxLineChars < textLength? start+approxLineChars : textLength;
							lineFound = true;
							break;
						}
					default:
						printable = true;
				}
			}
			
			// Without any space, the chunk is cut at end, one character shorter when it was too
			// wide.
			if (!lineFound) {
				if (lineWidth > maxLineWidth) end--;
				v.addElement(text.substring(start, end));
				start = end;
				end = end+approxLineChars < textLength? end+approxLineChars : textLength;
			}
		}
		
		String[] rv = new String[v.size()];
		for (int i = 0; i < rv.length; i++) rv[i] = (String)v.elementAt(i);
		return rv;
	}

	
	/**
	 * Each newline-separated segment is wrapped on its own, and an empty segment becomes an empty
	 * line. For example, "a\n\nb" gives "a", "" and "b".
	 */
	public static String[] wrapText(String text, int maxWidth) {
		Vector lines = new Vector();
		String[] t = splitLines(text, '\n');
		int i = 0, n = t.length;
		while (i < n) {
			if (t[i].length() > 0) {
				String[] l = wrapLine(t[i], maxWidth);
				int j = 0, m = l.length;
				while (j < m) {lines.addElement(l[j]);j++;}
			} else lines.addElement("");
			i++;
		}

		String[] s = new String[lines.size()];
		n = s.length;
		i = 0;
		while (i < n) {s[i] = (String)lines.elementAt(i);i++;}
		return s;
	}

	private static String[] splitLines(String text, char separator) {
		int start = 0, end = text.indexOf('\n');
		Vector v = new Vector();
		while (end >= 0) {
			v.addElement(text.substring(start, end));
			start = end + 1;

			end = text.indexOf('\n', start);
		}
		// Text after the last newline is added only if non-empty. Therefore "a\n" gives just "a",
		// and an empty string gives an empty array.
		if (start < text.length()) v.addElement(text.substring(start));
		String[] s = new String[v.size()];
		int i = 0, n = s.length;
		while (i < n) {s[i] = (String)v.elementAt(i);i++;}
		return s;
	}


	// each entry: a base letter followed by its accented forms
	private static final String[] accents = {"aáàảãạăắằẳẵặâấầẩẫậ", "AÁÀẢÃẠĂẮẰẲẴẶÂẤẦẨẪẬ", "dđ", "DĐ",
		"eéèẻẽẹêếềểễệ", "EÉÈẺẼẸÊẾỀỂỄỆ", "iíìỉĩị", "IÍÌỈĨỊ", "oóòỏõọôốồổỗộơớờởỡợ", "OÓÒỎÕỌÔỐỒỔỖỘƠỚỜỞỠỢ",
		"uúùủũụưứừửữự", "UÚÙỦŨỤƯỨỪỬỮỰ", "yýỳỷỹỵ", "YÝỲỶỸỴ"};

	public static String normalize(String s) {
		StringBuffer b = new StringBuffer(s);
		for (int i = 0; i < b.length(); i++) {
			for (int j = 0; j < accents.length; j++) {
				// An index above 0 means only accented forms are replaced; the base letter at
				// index 0 and characters outside the table stay unchanged. For example, "Đổi"
				// becomes "Doi".
				if (accents[j].indexOf(b.charAt(i)) > 0) b.setCharAt(i, accents[j].charAt(0));
			}
		}
		return b.toString();
	}

	// drops control characters and the chat markers (smileys, colours, links: U+7530 and up)
	public static String sanitize(String s) {
		StringBuffer b = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			// Keeps characters from space up to U+752F. The trim then also removes leading and
			// trailing spaces that were kept.
			if (c >= ' ' && c < 0x7530) b.append(c);
		}
		return b.toString().trim();
	}

	// 0 valid, 1 invalid characters, 2 length not 4..24, 3 does not start with a letter
	public static int validateId(String id) {
		// Characters are checked before length, so "ab!" returns 1, not 2. An empty string returns
		// 2 before charAt(0) is reached. For example, "9abc" returns 3 and "abc" returns 2.
		for (int i = 0; i < id.length(); i++) {
			char c = id.charAt(i);
			if (!(c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z' || c >= '0' && c <= '9' || c == '.' || c == '_')) return 1;
		}
		if (id.length() < 4 || id.length() > 24) return 2;
		char c = id.charAt(0);
		return c >= '0' && c <= '9' || c == '.' || c == '_' ? 3 : 0;
	}
}
