import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class BaseScreen implements WidgetContainer {

	public boolean focusable = false, selectable;
	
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
	public int selectedIndex = -1;
	public boolean sliding;
	public int slideOffset;
	public int slideDelta;
	public boolean fixedLayout;
	public int scrollY;
	public int drawScrollY;
	public int baseY;
	private int scrollVelocity;
	private int scrollForce;
	private boolean dragged;
	protected int lastPointerX;
	protected int lastPointerY;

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
		g.setClip(0, 0, 1000, 1000);
		paintTitleBar(g);
		String first = "";
		String second = "";
		String third = "";
		if (leftKey != null) first = leftKey.label;
		if (rightKey != null) second = rightKey.label;
		if (centerKey != null) third = centerKey.label;
		if (selectedIndex != -1) {
			Widget ng = (Widget) items.elementAt(selectedIndex);
			if (ng.leftCommand != null) first = ng.leftCommand.label;
			if (ng.rightCommand != null) second = ng.rightCommand.label;
			if (ng.centerCommand != null) third = ng.centerCommand.label;
		}
		g.setColor(0x000000);
		TextUtil.drawAlignedString(g, first, contentX + 4, contentY + contentHeight - ((barHeight >> 1) + (TextUtil.fontHeight() >> 1)), 0);
		TextUtil.drawAlignedString(g, second, contentX + contentWidth - 4, contentY + contentHeight - ((barHeight >> 1) + (TextUtil.fontHeight() >> 1)), 2);
		g.setColor(0x333366);
		TextUtil.drawAlignedString(g, third, contentX + (contentWidth >> 1), contentY + contentHeight - ((barHeight >> 1) + (TextUtil.fontHeight() >> 1)), 1);
	}

	public final void paintItems(Graphics g) {
		int l = items.size();
		int i = 0;
		while (i < l) {
			g.setClip(contentX, contentY, contentWidth, contentHeight - barHeight);
			g.translate(0, -drawScrollY);
			Widget cn = (Widget) items.elementAt(i);
			g.translate(contentX, contentY);
			if (i == selectedIndex) {
				g.setColor(ColorPalette.getBackgroundColor());
				g.fillRect(cn.x - 3, cn.y, 3, cn.height);
				g.fillRect(cn.x + cn.width, cn.y, 3, cn.height);
			}
			cn.paint(g);
			if (i == selectedIndex) cn.drawBorder(g);
			g.translate(-contentX, -contentY);
			g.translate(0, drawScrollY);
			i++;
		}
		g.translate(-g.getTranslateX(), -g.getTranslateY());
	}

	public void paintBackground(Graphics g) {}

	public void paintOverlay(Graphics g) {}

	public void addItem(Widget c) {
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
			if (c.equals((Widget) items.elementAt(i)) && c.selectable) {
				selectedIndex = i;
				scrollToSelected();
				return true;
			}
			i++;
		}
		return false;
	}

	protected final void scrollToSelected() {
		Widget selEle = (Widget) items.elementAt(selectedIndex);
		int sy = selEle.y + contentY;
		if (sy - contentY < scrollY+20 && selectedIndex != 0) {
			// also reveal the nearest non-selectable item above
			int next = selectedIndex - 1;
			for (; next >= 0; next--) {
				Widget nextEle = (Widget) items.elementAt(next);
				if (!nextEle.selectable) {
					selEle = nextEle;
					break;
				}
			}
			scrollY = selEle.y + contentY - contentY - 15;
		} else if (sy + selEle.height > scrollY + contentHeight+1) scrollY = sy + selEle.height - contentHeight + 15;
		else if (selEle.y < drawScrollY) scrollY = selEle.y - 2;
	}

	public final boolean isSelected(Widget c) {
		try {
			Widget cn = (Widget) items.elementAt(selectedIndex);
			if (!cn.equals(c)) return false;
		} catch (Exception ex) {
			return false;
		}
		return true;
	}

	public boolean handleInput(boolean[] pressed, boolean[] held, int[] typed) {
		boolean handled = false;
		BaseScreen sc = this;
		if (drawScrollY != sc.scrollY) {
			sc.scrollForce = sc.scrollY - sc.drawScrollY << 2;
			sc.scrollVelocity += sc.scrollForce;
			sc.drawScrollY += sc.scrollVelocity >> 4;
			sc.scrollVelocity &= 0xf;
		}
		sc.drawScrollY = sc.scrollY;
		if (selectedIndex == -1) {} 
		
		else if (typed[0] > 0) {
			(((Widget)items.elementAt(selectedIndex))).handleKey(typed[0]);
			typed[0] = 0;
			int i = 0;
			for(; i< pressed.length; i++) pressed[i] = false;
			return false;
		} else {
			int i = 0;
			while (i < 21) {
				if (held[i]) {
					(((Widget)items.elementAt(selectedIndex))).onKeyRepeat(i);
				}
				if (pressed[i]) {
					if (!(((Widget)items.elementAt(selectedIndex))).handleKey(i)) {
						pressed[i] = false;
						handled = false;
					} else {
						handled = true;
						if (i == 12) { // up
							int cyb = selectedIndex;
							do {
								cyb--;
								if (cyb == -1) cyb = items.size() - 1;
							} while (!(((Widget)items.elementAt(cyb))).selectable);
							selectedIndex = cyb;
							scrollToSelected();
							pressed[i] = false;
						} else if (i == 13) { // down
							int cyb = selectedIndex;
							do {
								cyb++;
								if (cyb == items.size()) cyb = 0;
							} while (!(((Widget)items.elementAt(cyb))).selectable);
							selectedIndex = cyb;
							scrollToSelected();
							pressed[i] = false;
						} else if (i == 17) { // left soft key
							Action ac = null;
							if (leftKey != null) ac = leftKey.action;
							if (selectedIndex != -1) {
								Widget cn = (((Widget)items.elementAt(selectedIndex)));
								if (cn.leftCommand != null) ac = cn.leftCommand.action;
							}
							if (ac != null) ac.run();
							pressed[i] = false;
						} else if (i == 18) { // right soft key
							Action ac = null;
							if (rightKey != null) ac = rightKey.action;
							if (selectedIndex != -1) {
								Widget cn = (((Widget)items.elementAt(selectedIndex)));
								if (cn.rightCommand != null) ac = cn.rightCommand.action;
							}
							if (ac != null) ac.run();
							pressed[i] = false;
						} else if (i == 16) { // fire
							Action ac = null;
							if (centerKey != null) ac = centerKey.action;
							if (selectedIndex != -1) {
								Widget cn = (((Widget)items.elementAt(selectedIndex)));
								if (cn.centerCommand != null) ac = cn.centerCommand.action;
							}
							if (ac != null) ac.run();
							pressed[i] = false;
						}
					}
				}
				i++;
			}
		}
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
			scrollY -= (py - lastPointerY) * 5;
		}
		int i = 0;
		while (i < items.size()) {
			Widget cn = (((Widget)items.elementAt(i)));
			if (px > cn.x && py + drawScrollY>cn.y && px < cn.x + cn.width && py + drawScrollY<cn.y + cn.height) {
				cn.onPointerReleased(py + drawScrollY - cn.y);
				return;
			}
			i++;
		}
	}

	public void pointerDragged(int px, int py) {
		int i = 0;
		while (i < items.size()) {
			Widget cn = (((Widget)items.elementAt(i)));
			if (px > cn.x && py + drawScrollY > cn.y && px < cn.x + cn.width && py + drawScrollY < cn.y + cn.height && cn.focusable) {
				cn.onPointerDragged(px - cn.x, py + drawScrollY - cn.y);
				return;
			}
			i++;
		}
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
			Widget cn = (((Widget)items.elementAt(i)));
			if (px > cn.x && py + drawScrollY > cn.y && px < cn.x + cn.width && py + drawScrollY < cn.y + cn.height && cn.focusable) {
				cn.onPointerPressed(px-cn.x, py+drawScrollY-cn.y);
				return;
			}
			i++;
		}
		if (!fixedLayout) {
			lastPointerX = px;
			lastPointerY = py;
		}
	}
	
	public static void paintTitleBar(Graphics g) {
		g.setColor(ColorPalette.getErrorColor());
		g.fillRect(0,contentHeight + 2, contentWidth, barHeight >> 1);
		g.setColor(ColorPalette.getLinkColor());
		g.fillRect(0,contentHeight + 2 + (barHeight >> 1), contentWidth, (barHeight >> 1) + 1);
		g.setColor(ColorPalette.getTabColor());
		g.fillRect(0,contentHeight + 2, contentWidth, 1);
		g.setColor(ColorPalette.getDisabledColor());
		g.fillRect(0,contentHeight + 3, contentWidth, 1);
	}

	public Widget findItemById(int i) {
		int n = items.size();
		int l = 0;
		while (l < n) {
			Widget curItem = (Widget) items.elementAt(l);
			if (curItem.id == i) return curItem;
			l++;
		}
		return null;
	}
}
