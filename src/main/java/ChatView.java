/*
 * Keeps a scrollable list of chat lines and paints them with per-line colors, inline smiley images
 * and underlined links. addChatLine and addMessage turn text into stored lines: a leading marker
 * character (31000 plus a color number), smiley characters (30000 plus a smiley index) and a
 * separator after the sender, all of which paint reads back. update eases scrollY toward
 * scrollTarget each frame and derives firstLine, which paint uses to draw only the rows in view.
 * Keys and pointer drags move scrollTarget and the selected line, and getSelectedText rebuilds the
 * plain message of the selected entry by undoing those encodings.
 */
import java.io.IOException;
import java.util.Date;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Chat screen rendering
public final class ChatView extends Widget {
    
    /**
     * Position the view eases toward; keys, flings and resetScroll set it, and update moves
     * scrollY closer each frame.
     */
    private int scrollTarget;
    private int scrollVelocity;
    /**
     * Carries the remainder of the easing step from one frame to the next.
     */
    private int scrollSpeed;
    /**
     * Current vertical offset in pixels, kept between 0 and maxScroll by update.
     */
    private int scrollY;
    /**
     * Recomputed after lines are added; with few lines it is negative, and update then clamps
     * scrollY to maxScroll and then to 0, so 0 wins.
     */
    private int maxScroll;
    private Vector lines;

    /**
     * Shared row height: the font height, raised to at least 18 so an 18-pixel smiley frame fits.
     */
    private static int lineHeight;
    /**
     * Rows painted per frame: the rows that fit in the height plus two spare.
     */
    private int visibleLines;

    /**
     * Topmost line index in view, derived from scrollY.
     */
    private int firstLine;
    /**
     * Vertical offset that centers text inside a row taller than the font.
     */
    private static int lineOffsetY;

    /**
     * -1 means nothing is selected.
     */
    private int selectedLine;
    
    boolean hasSidebar;
    /**
     * Counts update calls and wraps after 10000; onKeyRepeat acts on even values only.
     */
    private int frameCounter;
    /**
     * Set once a pointer move exceeds 1 pixel; onPointerReleased only flings when it is set.
     */
    private boolean dragging;
    private int lastPointerX;
    private int lastPointerY;
    
    /**
     * Array position is the smiley number: the stored character is 30000 plus it and the image
     * frame starts at 18 times it. Longer codes come before their prefixes, e.g. ":))" at 5 before
     * ":)" at 17, so the longer one is replaced first.
     */
    public static String[] smileyCodes = new String[]{
        ":-/", ":-O", ">:)", "X-(", ":((", ":))", "B-)", ":\">", ";;)", ":-S",
        ":-*", ":-W", ":-?", ";))", "~X(", ":-H", ":-BD", ":)", ":|", ":D",
        ":(", ";)", ":X", ":>", ":P"
    };
    
    /**
     * Horizontal strip of 18 by 18 frames; stays null if loading fails.
     */
    public static Image smileyImage;
    
    static {
        new Date();
        
        try {
            smileyImage = Image.createImage("/smiley.png");
        } catch (IOException e) {
        }
        
        lineHeight = App.fontHeight;
        if (lineHeight < 18) {
            lineHeight = 18;
        }
    }

    /**
     * True within 20 pixels of maxScroll, e.g. maxScroll 170 and scrollY 151.
     */
    public final boolean isAtBottom() {
        if (scrollY > maxScroll - 20) {
            return true;
        }
        return false;
    }
    
    public ChatView(int x, int y, int width, int height) {
        super(1, 1, width, height, true);
        
        selectedLine = -1;
        focusable = true;
        selectable = false;
        // Example: height 200 and lineHeight 18 give 11 + 2 = 13 rows.
        visibleLines = (height / lineHeight) + 2;
        lines = new Vector();
        centerCommand = new MenuItem(Texts.optionsText(), null);
        // Example: font height 14 gives lineHeight 18 and offset 2. The field is static, so the
        // latest constructed view sets it for all.
        lineOffsetY = (lineHeight - App.fontHeight) >> 1;
    }
    
    // Splits links into their own lines; other text is wrapped and tagged with its color
    public final void addMessage(String text, int color) {
        String[] wrappedLines;
        int urlPos;
        int linkEnd;
        
        // Each pass splits off a link that starts after position 0: the text before it and the
        // link up to the next space are added recursively, then the loop continues with the rest.
        // A link at position 0 falls through to the startsWith check below.
        for (; (urlPos = text.indexOf("http://")) > 0 || (urlPos = text.indexOf("vtp://")) > 0; 
             text = text.substring(linkEnd)) {
            
            addMessage(text.substring(0, urlPos), color);
            text = text.substring(urlPos);

            linkEnd = text.indexOf(" ");

            // With no space after the link it runs to the end, so the remainder is added and
            // nothing is left to process.
            if (linkEnd == -1) {
                addMessage(text, color);
                return;
            }
            
            addMessage(text.substring(0, linkEnd), color);
        }
        
        if (text.startsWith("http://") || text.startsWith("vtp://")) {
            // Links are stored whole and unwrapped behind a marker of 31100, i.e. color 100, which
            // paint underlines.
            lines.addElement(new StringBuffer(String.valueOf('\u797c')).append(text).toString());
        } else {
            // Plain text is wrapped 20 pixels narrower than the view and every piece gets the
            // color marker, so getSelectedText treats each wrapped piece as its own entry.
            wrappedLines = TextUtil.wrapText(text, width - 20);
            
            for (int index = 0; index < wrappedLines.length; index++) {
                wrappedLines[index] = new StringBuffer(String.valueOf((char) (31000 + color))).append(wrappedLines[index]).toString();
            }
            
            for (int index = 0; index < wrappedLines.length; index++) {
                lines.addElement(wrappedLines[index]);
            }
            
            // Example: 20 lines, 13 visible rows and lineHeight 18 give (20 - 13 + 2) * 18 + 8 =
            // 170.
            maxScroll = (lines.size() - visibleLines + 2) * lineHeight + 8;
        }
    }
    
    /**
     * Builds one chat entry: sanitized message, smileys swapped for image characters, then color
     * marker, sender, ": " and a separator before the body; only the first wrapped line carries
     * the marker.
     */
    public final void addChatLine(String sender, String message, int color) {
        String cleanMessage = TextUtil.sanitize(message);

        // A message starting with "http" becomes a sender line with placeholder link text,
        // followed by the link on its own underlined line.
        if (cleanMessage.startsWith("http")) {
            addChatLine(sender, Texts.linkText(), color);
            lines.addElement(new StringBuffer(String.valueOf('\u797c')).append(cleanMessage).toString());
            return;
        }
        
        // At most five smiley codes are replaced by their image characters
        int smileyCount = 5;

        for (int code = 0; code < smileyCodes.length; code++) {
            int codePos;
            
            // Search runs on the uppercased message, so a lowercase ":p" matches ":P"; the
            // replacement is built from the original text, so other letters keep their case.
            while ((codePos = cleanMessage.toUpperCase().indexOf(smileyCodes[code])) != -1) {
                cleanMessage = new StringBuffer(String.valueOf(cleanMessage.substring(0, codePos)))
                    .append((char) (30000 + code))
                    .append(cleanMessage.substring(codePos + smileyCodes[code].length()))
                    .toString();

                smileyCount--;
                if (smileyCount <= 0) {
                    break;
                }
            }
            
            // The inner break only ends the while loop, so this second check is what stops the
            // outer loop.
            if (smileyCount <= 0) {
                break;
            }
        }
        
        // The separator marks where the sender prefix ends; paint switches to black there and
        // getSelectedText cuts everything before it.
        String formattedLine = new StringBuffer(String.valueOf((char) (31000 + color)))
            .append(sender)
            .append(": ")
            .append('\u7d00')
            .append(cleanMessage)
            .toString();
            
        String[] wrappedLines = TextUtil.wrapText(formattedLine, width - 20);
        
        for (int i = 0; i < wrappedLines.length; i++) {
            lines.addElement(wrappedLines[i]);
        }
        
        maxScroll = (lines.size() - visibleLines + 2) * lineHeight + 8;
    }
    
    /**
     * Code 12 steps selection and target up one row, letting the target reach -lineHeight before
     * update clamps scrollY to 0; code 13 steps down, capped at maxScroll. Every key is reported
     * as handled.
     */
    public final boolean handleKey(int keyCode) {
        if (keyCode == 12) {
            if (selectedLine > 0) {
                selectedLine--;
            }
            
            scrollTarget -= lineHeight;
            if (scrollTarget < -lineHeight) {
                scrollTarget = -lineHeight;
            }
        } else if (keyCode == 13) {
            if (selectedLine < lines.size() - 1) {
                selectedLine++;
            }
            
            scrollTarget += lineHeight;
            if (scrollTarget > maxScroll) {
                scrollTarget = maxScroll;
            }
        }
        
        return true;
    }
    
    public final void onKeyRepeat(int keyCode) {
        // Acts on every second frame only, halving the repeat rate.
        if (frameCounter % 2 == 0) {
            handleKey(keyCode);
        }
    }
    
    public final void paint(Graphics g) {
        String currentLine;
        int charColor;
        int textStart;
        char currentChar;
        
        // Clip and a 2-pixel inset keep drawing inside the frame; scrolling is a translation, and
        // both translations are undone in reverse at the end so later painting is unaffected.
        g.setClip(x + 2, y + 2, width - 3, height - 3);
        g.translate(2, 2);
        g.translate(0, -scrollY);
        
        if (selectedLine != -1) {
            int selectionWidth = width;
            // With a sidebar the highlight is 55 pixels narrower.
            if (hasSidebar) {
                selectionWidth -= 55;
            }
            
            g.setColor(ColorPalette.getInputFillColor());
            g.fillRect(1, selectedLine * lineHeight, selectionWidth, lineHeight);
        }
        
        // Starts one row above firstLine and stops at the end of the list; negative indexes are
        // skipped.
        for (int lineIndex = firstLine - 1; lineIndex < firstLine + visibleLines; lineIndex++) {
            if (lineIndex >= 0) {
                try {
                    if (lineIndex >= lines.size()) {
                        break;
                    }
                    
                    currentLine = (String) lines.elementAt(lineIndex);
                    textStart = 0;
                    g.setColor(0);
                    g.setFont(TextUtil.font);
                    charColor = 0;
                    
                    // A leading character of 31000 or more carries the line color
                    if (currentLine.charAt(0) >= '\u7918') {
                        // Markers 0, 1, 2 and 100 pick fixed colors; any other number leaves
                        // black.
                        charColor = currentLine.charAt(0) - 31000;
                        
                        if (charColor == 0) {
                            g.setColor(3355613);
                        } else if (charColor == 1) {
                            g.setColor(14496563);
                        } else if (charColor == 2) {
                            g.setColor(7829367);
                        } else if (charColor == 100) {
                            g.setColor(1486);
                        }
                        
                        textStart = 1;
                    }
                    
                    int xPos = 8;
                    String accumulatedText = "";
                    
                    for (int charIdx = textStart; charIdx < currentLine.length(); charIdx++) {
                        currentChar = currentLine.charAt(charIdx);
                        
                        // The separator flushes the sender prefix in the line color and switches
                        // to black for the body.
                        if (currentChar == '\u7d00') {
                            TextUtil.drawAlignedString(g, accumulatedText, xPos, lineIndex * lineHeight + lineOffsetY, 0);
                            xPos += TextUtil.textWidth(accumulatedText);
                            accumulatedText = "";
                            g.setColor(0);
                        } else if (currentChar >= '\u7530') {
                            TextUtil.drawAlignedString(g, accumulatedText, xPos, lineIndex * lineHeight + lineOffsetY, 0);
                            xPos += TextUtil.textWidth(accumulatedText);
                            accumulatedText = "";
                            g.drawRegion(smileyImage, (currentChar - 30000) * 18, 0, 18, 18, 0, xPos + 10, 
                                lineIndex * lineHeight + (lineHeight >> 1), Graphics.HCENTER | Graphics.VCENTER);
                            xPos += 20;
                        } else {
                            accumulatedText = new StringBuffer(String.valueOf(accumulatedText))
                                .append(currentChar)
                                .toString();
                        }
                    }
                    
                    TextUtil.drawAlignedString(g, accumulatedText, xPos, lineIndex * lineHeight + lineOffsetY, 0);
                    
                    // Color-100 lines, the links, get a 1-pixel underline along the bottom of the
                    // row.
                    if (charColor == 100) {
                        g.fillRect(8, lineIndex * lineHeight + lineHeight - 1, 
                            TextUtil.textWidth(currentLine) - 8, 1);
                    }
                } catch (Exception e) {
                    continue;
                }
            }
        }
        
        g.translate(0, scrollY);
        g.translate(-2, -2);
    }
    
    public final void update() {
        frameCounter++;
        if (frameCounter > 10000) {
            frameCounter = 0;
        }
        
        if (scrollY == scrollTarget) {
            return;
        }
        
        // Each frame moves about half the remaining distance: four times the distance is added to
        // the speed, an eighth of the speed is applied and the low four bits carry over. Example:
        // scrollY 0 and target 100 give steps of 50, then 25.
        int velocity = scrollTarget - scrollY << 2;
        scrollVelocity = velocity;
        scrollSpeed = scrollSpeed + velocity;
        scrollY = scrollY + (scrollSpeed >> 3);
        scrollSpeed = scrollSpeed & 15;
        
        if (scrollY > maxScroll) {
            scrollY = maxScroll;
        }
        
        if (scrollY < 0) {
            scrollY = 0;
        }
        
        // firstLine sits one row above the row at scrollY, and paint starts one more row above
        // that.
        firstLine = scrollY / lineHeight - 1;
        
        if (firstLine < 0) {
            firstLine = 0;
        }
    }
    
    public final void onPointerPressed(int x, int y) {
        lastPointerX = x;
        lastPointerY = y;
    }
    
    public final void onPointerReleased(int y) {
        if (dragging) {
            dragging = false;
            // Fling: the movement since the last drag event, times 8, is thrown onto the target so
            // update eases past the finger. Example: last drag at y 200 and release at y 210 lower
            // the target by 80.
            scrollTarget -= y - lastPointerY << 3;
            
            if (scrollTarget < 0) {
                scrollTarget = 0;
                return;
            }
            
            if (scrollTarget > maxScroll) {
                scrollTarget = maxScroll;
            }
        }
    }

    private static int abs(int value) {
        if (value > 0) {
            return value;
        }
        return -value;
    }
    
    public final void onPointerDragged(int x, int y) {
        // A move of 2 or more pixels on either axis counts as a drag; smaller jitter is ignored
        // and does not update the last position.
        if (abs(x - lastPointerX) > 1 || abs(y - lastPointerY) > 1) {
            dragging = true;
        } else {
            return;
        }
        
        scrollTarget -= y - lastPointerY;
        
        if (scrollTarget < 0) {
            scrollTarget = 0;
        } else if (scrollTarget > maxScroll) {
            scrollTarget = maxScroll;
        }
        
        // While dragging, scrollY follows the finger directly and skips easing.
        scrollY = scrollTarget;
        firstLine = scrollY / lineHeight - 1;
        
        if (firstLine < 0) {
            firstLine = 0;
        }
        
        // Updating the last point makes each move relative to the previous event, which the
        // release fling also uses.
        lastPointerX = x;
        lastPointerY = y;
    }
    
    /**
     * Empty override, so the base red border is not drawn.
     */
    public final void drawBorder(Graphics g) {
    }
    
    public final void resetScroll() {
        // Jumps selection to the last line and eases toward the bottom; with few lines firstLine
        // goes negative, which paint skips, and update recomputes it as scrolling moves.
        firstLine = lines.size() - visibleLines;
        selectedLine = lines.size() - 1;
        scrollTarget = maxScroll;
    }
    
    public final String getSelectedLine() {
        // Returns the stored line including its marker characters.
        return selectedLine == -1 ? "" : (String) lines.elementAt(selectedLine);
    }

    public final void clear() {
        lines.removeAllElements();
        maxScroll = scrollTarget = scrollY = firstLine = 0;
        selectedLine = -1;
    }
    
    // Joins the wrapped lines of the selected message and turns smiley characters back into codes
    public final String getSelectedText() {
        int startLine;
        int endLine;
        String resultText;
        
        if (selectedLine == -1) {
            return "";
        }
        
        startLine = selectedLine;
        endLine = selectedLine;
        
        // Walks back over continuation lines, which lack a color marker, to the first line of the
        // entry, stopping at 0.
        for (; ((String) lines.elementAt(startLine)).charAt(0) < '\u7918'; startLine--) {
            if (startLine <= 0) {
                startLine = 0;
                break;
            }
        }
        
        // Walks forward to the next line with a marker and steps back one, or stops at the last
        // line. Example: lines A1 (marker), A2, B1 (marker) with A2 selected give start 0 and end
        // 1.
        while (true) {
            if (endLine > startLine && ((String) lines.elementAt(endLine)).charAt(0) >= '\u7918') {
                endLine--;
                if (endLine < 0) {
                    endLine = 0;
                }
                break;
            }
            
            if (endLine >= lines.size() - 1) {
                endLine = lines.size() - 1;
                break;
            }
            
            endLine++;
        }
        
        if (endLine < startLine) {
            endLine = startLine;
        }
        
        resultText = "";
        
        // Wrapped pieces are joined with a space after each one.
        for (int lineIndex = startLine; lineIndex <= endLine; lineIndex++) {
            resultText = new StringBuffer(String.valueOf(resultText))
                .append((String) lines.elementAt(lineIndex))
                .append(" ")
                .toString();
        }
        
        // Text up to each separator found is cut off, removing the marker and the sender prefix.
        for (int i = 0; i < resultText.length(); i++) {
            if (resultText.charAt(i) == '\u7d00') {
                resultText = resultText.substring(i + 1);
            }
        }
        
        try {
            for (int i = 0; i < resultText.length(); i++) {
                // Smiley characters turn back into their codes; a character at 30000 or above
                // outside the table throws, and the catch returns the text as converted so far.
                if (resultText.charAt(i) >= '\u7530') {
                    resultText = new StringBuffer(String.valueOf(resultText.substring(0, i)))
                        .append(smileyCodes[resultText.charAt(i) - 30000])
                        .append(resultText.substring(i + 1))
                        .toString();
                }
            }
            
            return resultText;
        } catch (Exception exception) {
            return resultText;
        }
    }
}
