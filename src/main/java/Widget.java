/*
 * Base for on-screen elements: holds bounds, focus and selection flags, the owning container and
 * three soft-key commands. Subclasses must paint, update and handle keys; the pointer and
 * key-repeat hooks do nothing unless overridden, and drawBorder draws a red outline by default.
 */
import javax.microedition.lcdui.Graphics;

// Base widget class
public abstract class Widget {
    public int x;
    public int y;
    public int width;
    public int height;
    public boolean selectable;
    public boolean focusable;
    
    public int id;
    public WidgetContainer owner;
    public MenuItem leftCommand;
    public MenuItem rightCommand;
    public MenuItem centerCommand;
    
    int groupIndex = -1;
    
    /**
     * Leaves bounds at zero and focusable false; only selectable is set.
     */
    public Widget() {
        selectable = true;
    }
    
    public Widget(int x, int y, int width, int height, boolean focusable) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.selectable = true;
        this.focusable = focusable;
    }
    
    public abstract void paint(Graphics g);
    public abstract void update();
    public abstract boolean handleKey(int keyCode);
    
    public void onKeyRepeat(int keyCode) {}
    public void onPointerReleased(int y) {}
    public void onPointerDragged(int x, int y) {}
    public void onPointerPressed(int x, int y) {}
    
    public void drawBorder(Graphics g) {
        g.setColor(0xFF0000);
        g.drawRect(x, y, width, height);
    }
    
    /**
     * An element with no owner is never selected; otherwise the owner decides.
     */
    public final boolean isSelected() {
        if (owner == null) {
            return false;
        }
        return owner.isSelected(this);
    }
    
    public final void setBounds(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
