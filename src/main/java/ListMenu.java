import java.util.Vector;

public class ListMenu extends BaseScreen {

    public ListItem[] items2;

    public ListMenu() {
        children = new Vector();
        selectedIndex2 = -1;
        width = contentWidth - 30;
        if (width < 100) {
            width = 100;
        }
        if (width > 180) {
            width = 180;
        }
        offsetX = (contentWidth - width) >> 1;

        offsetY = 5;
    }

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

    private Vector children;
    private int selectedIndex2;

    public int width;
    public int offsetX;
    public int offsetY;

    public final void abs(int index) {
        if (this.selectedIndex2 != -1) {
            this.items2[this.selectedIndex2].checked = false;
        }

        if (this.selectedIndex2 == index) {
            this.selectedIndex2 = -1;
        } else {
            this.selectedIndex2 = index;
            this.items2[this.selectedIndex2].checked = true;
        }

        ListMenu menu = this;
        ListMenu self = this;
        menu.items.removeAllElements();
        int top = 10;
        int group = 0;

        // Lay out ungrouped widgets, each group header, and the widgets of the open group
        for (int i = 0; i < menu.children.size(); ++i) {
            Widget item;
            if ((item = (Widget) menu.children.elementAt(i)).selectedIndex == -1) {
                if (top < item.y + item.height) {
                    top = item.y + item.height;
                }

                super.addItem(item);
            } else {
                if (group == item.selectedIndex) {
                    if (menu.items.size() > 0 && !(menu.items.lastElement() instanceof ListItem)) {
                        top += 10;
                    }

                    menu.items2[group].y = top;

                    super.addItem(menu.items2[group]);
                    if (menu.selectedIndex2 == item.selectedIndex) {
                        menu.selectItem(menu.items2[group]);
                    }

                    top += menu.items2[group].height;
                    ++group;
                }

                if (menu.selectedIndex2 == item.selectedIndex) {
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
        menu.scrollToSelected();
        menu.drawScrollY = menu.scrollY;
    }

    public final void focus(Widget w) { selectItem(w); }

    public final Widget findItemById(int id) {
        for (int i = 0; i < children.size(); i++) {
            Widget w = (Widget) children.elementAt(i);
            if (w.flags == id) return w;
        }
        return null;
    }
}
