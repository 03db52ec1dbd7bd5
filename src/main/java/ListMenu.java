/*
 * A screen that keeps a master list of widgets and shows them as an accordion: ungrouped widgets
 * always appear, each group gets a header, and only the open group's widgets are laid out under
 * it. addItem puts widgets in both the master and visible lists, removeItem drops them from both,
 * and toggleGroup rebuilds the visible list from the master list. groupHeaders must hold one
 * header per group index before toggleGroup runs.
 */
import java.util.Vector;

public class ListMenu extends BaseScreen {

    public ListItem[] groupHeaders;

    /**
     * Width is contentWidth minus 30, clamped to 100..180 and centred; e.g. contentWidth 240 gives
     * width 180 and offsetX 30.
     */
    public ListMenu() {
        children = new Vector();
        openGroup = -1;
        width = contentWidth - 30;
        if (width < 100) {
            width = 100;
        }
        if (width > 180) {
            width = 180;
        }
        offsetX = (contentWidth - width) >> 1;

        // offsetY starts at 5, then tracks two pixels below the last added widget.
        offsetY = 5;
    }

    /**
     * A widget already in the master list is ignored; otherwise it is owned by this menu and
     * appended to both lists without going through the base screen's addItem.
     */
    public final void addItem(Widget item) {
        if (children.contains(item)) {
            return;
        }
        item.owner = this;
        children.addElement(item);
        items.addElement(item);
        offsetY = item.y + item.height + 2;

    }

    public final void removeItem(Widget item) {
        children.removeElement(item);
        super.removeItem(item);
    }

    /**
     * Master list of every added widget in insertion order; items holds only what is shown now.
     */
    private Vector children;
    /**
     * Index of the expanded group, or -1 when none is open.
     */
    private int openGroup;

    public int width;
    public int offsetX;
    public int offsetY;

    /**
     * Opening a group closes the previous one, and toggling the open group closes it; e.g. with
     * group 1 open, toggleGroup(1) unchecks its header and sets openGroup to -1.
     */
    public final void toggleGroup(int index) {
        if (this.openGroup != -1) {
            this.groupHeaders[this.openGroup].checked = false;
        }

        if (this.openGroup == index) {
            this.openGroup = -1;
        } else {
            this.openGroup = index;
            this.groupHeaders[this.openGroup].checked = true;
        }

        items.removeAllElements();
        // top is the next free y position, starting at 10.
        int top = 10;
        // Next header to emit: a header is added only when a child's groupIndex equals it, so
        // children must be sorted by group starting at 0.
        int group = 0;

        // Lay out ungrouped widgets, each group header, and the widgets of the open group
        for (int i = 0; i < children.size(); ++i) {
            Widget item;
            if ((item = (Widget) children.elementAt(i)).groupIndex == -1) {
                // Ungrouped widgets keep their own y; top is pushed below the lowest of them.
                if (top < item.y + item.height) {
                    top = item.y + item.height;
                }

                super.addItem(item);
            } else {
                if (group == item.groupIndex) {
                    // A 10-pixel gap separates a header from a preceding non-header widget.
                    if (items.size() > 0 && !(items.lastElement() instanceof ListItem)) {
                        top += 10;
                    }

                    groupHeaders[group].y = top;

                    super.addItem(groupHeaders[group]);
                    // The open group's header becomes the selected item.
                    if (openGroup == item.groupIndex) {
                        selectItem(groupHeaders[group]);
                    }

                    top += groupHeaders[group].height;
                    ++group;
                }

                if (openGroup == item.groupIndex) {
                    // A Painter gets one extra pixel above it and a TextInputField five pixels
                    // below.
                    if (item instanceof Painter) {
                        ++top;
                    }

                    item.y = top;
                    super.addItem(item);
                    top += item.height;
                    if (item instanceof TextInputField) {
                        top += 5;
                    }
                }
            }
        }
        // Scrolling waits until layout ends, since the selected header's y is only final now.
        scrollToSelected();
        drawScrollY = scrollY;
    }

    public final void focus(Widget w) { selectItem(w); }

    /**
     * Searches the master list, so widgets of closed groups are found too; returns the first match
     * or null.
     */
    public final Widget findItemById(int id) {
        for (int i = 0; i < children.size(); i++) {
            Widget w = (Widget) children.elementAt(i);
            if (w.id == id) return w;
        }
        return null;
    }
}
