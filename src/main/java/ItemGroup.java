import java.util.Vector;

/** A group of an ItemTree: title, collapsed flag and its Contacts. */
public final class ItemGroup {
  private String title;
  /**
   * An int flag, stored and restored by ItemTree.toBytes and fromBytes.
   */
  int collapsed;
  public Vector items = new Vector();

  public ItemGroup(String title) {
    this.title = title;
  }

  public int getCollapsed() {
    return collapsed;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  /**
   * Appends at the end; the same contact can be added twice.
   */
  public void addItem(Contact c) {
    items.addElement(c);
  }
}
