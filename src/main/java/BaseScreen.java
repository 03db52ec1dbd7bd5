/*
 * A base for list-style screens that holds a vector of widgets, a selected index and three
 * screen-level soft keys, which the selected widget's own commands override. Each frame,
 * handleInput settles the scroll, routes typed characters or key presses to the selected widget
 * first, then does up/down navigation and soft-key actions, and updates the widgets. paint draws
 * the background, the scrolled items, the soft keys and the overlay in that order. Content
 * geometry is static and shared by all screens. Pointer handlers hit-test items in scrolled
 * coordinates and otherwise drag-scroll unless the layout is fixed.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class BaseScreen implements WidgetContainer {

	public boolean focusable = false, selectable;
	
	/**
	 * Shared by every screen; the bottom barHeight pixels of contentHeight hold the soft-key bar,
	 * which item painting clips out.
	 */
	public static int barHeight;
	public static int contentX, contentY;
	public static int contentWidth, contentHeight;
	public String title;
	public String info = "";
	public String displayTitle;
	public Vector items = new Vector();
	public MenuItem leftKey;
	public MenuItem rightKey;
	public MenuItem centerKey;
	/**
	 * -1 means nothing is selected: keys are not routed and only the screen's own soft-key labels
	 * are shown.
	 */
	public int selectedIndex = -1;
	public boolean sliding;
	public int slideOffset;
	public int slideDelta;
	public boolean fixedLayout;
	/**
	 * scrollY is the target offset; drawScrollY is the offset that painting and hit tests use.
	 */
	public int scrollY;
	public int drawScrollY;
	public int baseY;
	private int scrollVelocity;
	private int scrollForce;
	private boolean dragged;
	protected int lastPointerX;
	protected int lastPointerY;

	/**
	 * Starts one content width away and steps back by a quarter width; dir -1 starts on the right.
	 * For example, width 240 gives offset 240 and delta -60.
	 */
	public final void startSlide(int dir) {
		sliding = true;
		if (dir == -1) {
			slideOffset = contentWidth;
			slideDelta = -contentWidth >> 2;
		} else {
			slideOffset = -contentWidth;
			slideDelta = contentWidth >> 2;
		}
	}

	public final void updateTitle(int maxWidth) {
		displayTitle = TextUtil.truncateText(title, maxWidth);
	}

	public void paint(Graphics g) {
		paintBackground(g);
		paintItems(g);
		paintSoftKeys(g);
		paintOverlay(g);
	}

	public final void paintSoftKeys(Graphics g) {
		// The clip is widened so the bar below the item clip can be drawn.
		g.setClip(0, 0, 1000, 1000);
		paintSoftKeyBar(g);
		String left = "";
		String right = "";
		String center = "";
		if (leftKey != null) left = leftKey.label;
		if (rightKey != null) right = rightKey.label;
		if (centerKey != null) center = centerKey.label;
		// Each non-null command of the selected widget replaces the matching screen label on its
		// own.
		if (selectedIndex != -1) {
			Widget item = (Widget) items.elementAt(selectedIndex);
			if (item.leftCommand != null) left = item.leftCommand.label;
			if (item.rightCommand != null) right = item.rightCommand.label;
			if (item.centerCommand != null) center = item.centerCommand.label;
		}
		g.setColor(0x000000);
		// Labels are centred vertically in the bar: with contentY 0, height 300, bar 20 and font
		// 14, y = 300 - (10 + 7) = 283.
		TextUtil.drawAlignedString(g, left, contentX + 4, contentY + contentHeight - ((barHeight >> 1) + (TextUtil.fontHeight() >> 1)), 0);
		TextUtil.drawAlignedString(g, right, contentX + contentWidth - 4, contentY + contentHeight - ((barHeight >> 1) + (TextUtil.fontHeight() >> 1)), 2);
		g.setColor(0x333366);
		TextUtil.drawAlignedString(g, center, contentX + (contentWidth >> 1), contentY + contentHeight - ((barHeight >> 1) + (TextUtil.fontHeight() >> 1)), 1);
	}

	public final void paintItems(Graphics g) {
		int l = items.size();
		int i = 0;
		while (i < l) {
			// The clip is set again for each item and excludes the soft-key bar.
			g.setClip(contentX, contentY, contentWidth, contentHeight - barHeight);
			g.translate(0, -drawScrollY);
			Widget item = (Widget) items.elementAt(i);
			// Items use content coordinates: shifted up by drawScrollY and then to the content
			// origin, with both undone after painting.
			g.translate(contentX, contentY);
			if (i == selectedIndex) {
				// The selected item gets 3-pixel background strips on each side before its border
				// is drawn.
				g.setColor(ColorPalette.getBackgroundColor());
				g.fillRect(item.x - 3, item.y, 3, item.height);
				g.fillRect(item.x + item.width, item.y, 3, item.height);
			}
			item.paint(g);
			if (i == selectedIndex) item.drawBorder(g);
			g.translate(-contentX, -contentY);
			g.translate(0, drawScrollY);
			i++;
		}
		// Any leftover translation is cancelled so later painting starts at the origin.
		g.translate(-g.getTranslateX(), -g.getTranslateY());
	}

	public void paintBackground(Graphics g) {}

	public void paintOverlay(Graphics g) {}

	public void addItem(Widget c) {
		// Duplicates are ignored; setting owner lets the widget call back, for example through
		// selectItem.
		if (items.contains(c)) return;
		c.owner = this;
		items.addElement(c);
	}

	public void removeItem(Widget c) {
		items.removeElement(c);
	}

	public final boolean selectItem(Widget c) {
		int i = 0;
		int n = items.size();
		while (i < n) {
			// Matches by equals and only if the widget is selectable; otherwise it returns false
			// and leaves the selection unchanged.
			if (c.equals(items.elementAt(i)) && c.selectable) {
				selectedIndex = i;
				scrollToSelected();
				return true;
			}
			i++;
		}
		return false;
	}

	/**
	 * Changes only scrollY. An item starting less than 20 pixels below the scroll top (except
	 * index 0) is shown 15 pixels down, or the nearest non-selectable item above it is shown
	 * instead. An item whose bottom overflows scrolls down with a 15-pixel margin. For example,
	 * item y 100 with scrollY 90 gives 100 < 110, so scrollY becomes 85.
	 */
	protected final void scrollToSelected() {
		Widget selEle = (Widget) items.elementAt(selectedIndex);
		int sy = selEle.y + contentY;
		if (sy - contentY < scrollY+20 && selectedIndex != 0) {
			// also reveal the nearest non-selectable item above
			int prev = selectedIndex - 1;
			for (; prev >= 0; prev--) {
				Widget prevItem = (Widget) items.elementAt(prev);
				if (!prevItem.selectable) {
					selEle = prevItem;
					break;
				}
			}
			// contentY cancels out, leaving the chosen item's y minus 15.
			scrollY = selEle.y + contentY - contentY - 15;
		} else if (sy + selEle.height > scrollY + contentHeight+1) scrollY = sy + selEle.height - contentHeight + 15;
		else if (selEle.y < drawScrollY) scrollY = selEle.y - 2;
	}

	public final boolean isSelected(Widget c) {
		// An out-of-range index, including -1, throws and counts as not selected.
		try {
			Widget item = (Widget) items.elementAt(selectedIndex);
			if (!item.equals(c)) return false;
		} catch (Exception ex) {
			return false;
		}
		return true;
	}

	public boolean handleInput(boolean[] pressed, boolean[] held, int[] typed) {
		boolean handled = false;
		// Spring step: with scrollY 100 and drawScrollY 60, the force is 40 << 2 = 160, the draw
		// offset moves by 10 and the velocity keeps its low 4 bits. The next line then sets
		// drawScrollY equal to scrollY.
		if (drawScrollY != scrollY) {
			scrollForce = scrollY - drawScrollY << 2;
			scrollVelocity += scrollForce;
			drawScrollY += scrollVelocity >> 4;
			scrollVelocity &= 0xf;
		}
		drawScrollY = scrollY;
		if (selectedIndex == -1) {} 
		
		else if (typed[0] > 0) {
			(((Widget)items.elementAt(selectedIndex))).handleKey(typed[0]);
			// After a typed character, all pressed flags are cleared and the method returns early,
			// which skips the key loop and the widget updates for this frame.
			typed[0] = 0;
			int i = 0;
			for(; i< pressed.length; i++) pressed[i] = false;
			return false;
		} else {
			int i = 0;
			// Key indices 0 to 20 are scanned; held keys get a repeat callback every frame,
			// pressed or not.
			while (i < 21) {
				if (held[i]) {
					(((Widget)items.elementAt(selectedIndex))).onKeyRepeat(i);
				}
				if (pressed[i]) {
					// The widget sees the key first; returning false consumes it. The return value
					// reflects the last pressed key in index order.
					if (!(((Widget)items.elementAt(selectedIndex))).handleKey(i)) {
						pressed[i] = false;
						handled = false;
					} else {
						handled = true;
						if (i == 12) { // up
							int next = selectedIndex;
							// Wraps from the first item to the last, skipping non-selectable
							// items.
							do {
								next--;
								if (next == -1) next = items.size() - 1;
							} while (!(((Widget)items.elementAt(next))).selectable);
							selectedIndex = next;
							scrollToSelected();
							pressed[i] = false;
						} else if (i == 13) { // down
							int next = selectedIndex;
							do {
								next++;
								if (next == items.size()) next = 0;
							} while (!(((Widget)items.elementAt(next))).selectable);
							selectedIndex = next;
							scrollToSelected();
							pressed[i] = false;
						} else if (i == 17) { // left soft key
							Action action = null;
							if (leftKey != null) action = leftKey.action;
							if (selectedIndex != -1) {
								Widget item = (((Widget)items.elementAt(selectedIndex)));
								// A widget command replaces the screen action even when the
								// command's own action is null, and then nothing runs.
								if (item.leftCommand != null) action = item.leftCommand.action;
							}
							if (action != null) action.run();
							pressed[i] = false;
						} else if (i == 18) { // right soft key
							Action action = null;
							if (rightKey != null) action = rightKey.action;
							if (selectedIndex != -1) {
								Widget item = (((Widget)items.elementAt(selectedIndex)));
								if (item.rightCommand != null) action = item.rightCommand.action;
							}
							if (action != null) action.run();
							pressed[i] = false;
						} else if (i == 16) { // fire
							Action action = null;
							if (centerKey != null) action = centerKey.action;
							if (selectedIndex != -1) {
								Widget item = (((Widget)items.elementAt(selectedIndex)));
								if (item.centerCommand != null) action = item.centerCommand.action;
							}
							if (action != null) action.run();
							pressed[i] = false;
						}
					}
				}
				i++;
			}
		}
		// Runs after input each frame; Painter, for example, counts down its flash here.
		int l = items.size();
		int i = 0;
		while (i < l) {
			(((Widget)items.elementAt(i))).update();
			i++;
		}
		return handled;
	}

	public void pointerReleased(int px, int py) {
		if (dragged && !fixedLayout) {
			dragged = false;
			// A drag ends with a fling of five times the last move: a finger moving up 4 pixels
			// adds 20 to scrollY.
			scrollY -= (py - lastPointerY) * 5;
		}
		int i = 0;
		while (i < items.size()) {
			Widget item = (((Widget)items.elementAt(i)));
			// The first item whose open box contains the point, with y shifted by drawScrollY,
			// gets its local y; unlike press and drag, focusable is not required.
			if (px > item.x && py + drawScrollY>item.y && px < item.x + item.width && py + drawScrollY<item.y + item.height) {
				item.onPointerReleased(py + drawScrollY - item.y);
				return;
			}
			i++;
		}
	}

	public void pointerDragged(int px, int py) {
		int i = 0;
		while (i < items.size()) {
			Widget item = (((Widget)items.elementAt(i)));
			if (px > item.x && py + drawScrollY > item.y && px < item.x + item.width && py + drawScrollY < item.y + item.height && item.focusable) {
				item.onPointerDragged(px - item.x, py + drawScrollY - item.y);
				return;
			}
			i++;
		}
		// Moves of at most 1 pixel on both axes are ignored without updating the baseline, so they
		// add up until they pass the threshold. Larger moves scroll by the vertical change
		// immediately.
		if (!fixedLayout && !(abs(px - lastPointerX) <= 1 && abs(py - lastPointerY) <= 1)) {
			dragged = true;
			scrollY -= py - lastPointerY;
			drawScrollY =  scrollY;
			lastPointerX = px;
			lastPointerY = py;
		}
	}
	
	private static int abs(int i) {
		return i > 0 ? i : -i;
	}
	
	public void pointerPressed(int px, int py) {
		int i = 0;
		while (i < items.size()) {
			Widget item = (((Widget)items.elementAt(i)));
			if (px > item.x && py + drawScrollY > item.y && px < item.x + item.width && py + drawScrollY < item.y + item.height && item.focusable) {
				item.onPointerPressed(px-item.x, py+drawScrollY-item.y);
				return;
			}
			i++;
		}
		if (!fixedLayout) {
			// This is the baseline that drag distance is measured from.
			lastPointerX = px;
			lastPointerY = py;
		}
	}
	
	/**
	 * With contentHeight 300 and bar 20, the halves are filled at 302 (10 high) and 312 (11 high),
	 * with 1-pixel lines at 302 and 303.
	 */
	public static void paintSoftKeyBar(Graphics g) {
		g.setColor(ColorPalette.getErrorColor());
		g.fillRect(0,contentHeight + 2, contentWidth, barHeight >> 1);
		g.setColor(ColorPalette.getLinkColor());
		g.fillRect(0,contentHeight + 2 + (barHeight >> 1), contentWidth, (barHeight >> 1) + 1);
		g.setColor(ColorPalette.getTabColor());
		g.fillRect(0,contentHeight + 2, contentWidth, 1);
		g.setColor(ColorPalette.getDisabledColor());
		g.fillRect(0,contentHeight + 3, contentWidth, 1);
	}

	/**
	 * Linear search that returns the first widget with a matching id, or null.
	 */
	public Widget findItemById(int id) {
		int n = items.size();
		int i = 0;
		while (i < n) {
			Widget curItem = (Widget) items.elementAt(i);
			if (curItem.id == id) return curItem;
			i++;
		}
		return null;
	}
}
