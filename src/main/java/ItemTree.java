/*
 * Holds contacts as an ordered list of titled groups, each with a collapsed flag, and converts
 * that tree to and from bytes stored through ViTalk.writeRecord. Groups are created on demand by
 * putItem and found by exact title. Lookups by contact name visit every group, so a name present
 * in several groups is changed or removed in all of them. save numbers contacts in tree order
 * before writing, and fromBytes reads back exactly the fields toBytes writes.
 */
import java.util.Vector;

/** Contact data shown by ContactPanel: a Vector of ItemGroup. */
public final class ItemTree {
  /**
   * Holds ItemGroup elements only; every loop here casts them without checking.
   */
  public Vector items = new Vector();

  public ItemTree root() {
    return this;
  }

  public void addNode(ItemGroup group) {
    items.addElement(group);
  }

  /** A game lobby row: the first lists the online players (status 6), the others the room named title (status 5). */
  public void addLobbyRow(String title) {
    // A row gets status 6 only while the tree has no group at all; that first call creates the
    // "Caro" group, so later rows get 5 (rows A, B, C on a fresh tree give 6, 5, 5).
    Contact row = new Contact(title, title, items.isEmpty() ? 6 : 5, "", new int[0], 0, 0);
    row.note = title;
    putItem("Caro", row);
  }

  /**
   * Linear search by exact title; the first match wins, null when none.
   */
  private ItemGroup findGroup(String title) {
    for (int g = 0; g < items.size(); g++) {
      if (((ItemGroup) items.elementAt(g)).getTitle().equals(title)) {
        return (ItemGroup) items.elementAt(g);
      }
    }
    return null;
  }

  public void putItem(String group, Contact c) {
    // The second lookup finds the group just added, so a new title always becomes the last group.
    if (findGroup(group) == null) {
      addNode(new ItemGroup(group));
    }
    findGroup(group).addItem(c);
  }

  public void setCollapsed(String group, int collapsed) {
    // Precondition: the group must already exist, since findGroup returns null otherwise.
    findGroup(group).collapsed = collapsed;
  }

  public void removeContact(String name) {
    for (int g = 0; g < items.size(); g++) {
      Vector contacts = ((ItemGroup) items.elementAt(g)).items;
      // Walks backwards so a removal does not shift elements still to be visited; every match in
      // every group is removed.
      for (int c = contacts.size() - 1; c >= 0; c--) {
        if (((Contact) contacts.elementAt(c)).getName().equals(name)) {
          contacts.removeElementAt(c);
        }
      }
    }
  }

  /** Sets the status text, or the alias when alias is true, of every contact called name. */
  private void setValue(String name, String text, boolean alias) {
    for (int g = 0; g < items.size(); g++) {
      Vector contacts = ((ItemGroup) items.elementAt(g)).items;
      for (int c = 0; c < contacts.size(); c++) {
        Contact contact = (Contact) contacts.elementAt(c);
        if (contact.getName().equals(name)) {
          if (alias) {
            contact.setAlias(text);
          } else {
            contact.statusText = text;
          }
        }
      }
    }
  }

  public void setStatusText(String name, String statusText) {
    setValue(name, statusText, false);
  }

  public void setItemAlias(String name, String alias) {
    setValue(name, alias, true);
  }

  /** Numbers the contacts in tree order (Contact.slot, see ContactPanel.applyUpdates) and caches the tree in RMS. */
  public ItemTree save(boolean b, String user) {
    // Slots run on across groups without restarting: groups of 2 and 3 contacts get 0, 1 and then
    // 2, 3, 4.
    int slot = 0;
    for (int g = 0; g < items.size(); g++) {
      Vector contacts = ((ItemGroup) items.elementAt(g)).items;
      for (int c = 0; c < contacts.size(); c++) {
        ((Contact) contacts.elementAt(c)).slot = slot++;
      }
    }
    // The record key joins "tree", 1 or 0 for the flag, and the user id, e.g. "tree1ann", so each
    // user and flag value has its own record.
    ViTalk.writeRecord("tree" + (b ? 1 : 0) + user, toBytes());
    return this;
  }

  public byte[] toBytes() {
    Packet p = new Packet(0, 0);
    // Layout: group count, then per group its title, collapsed flag and contact count, then per
    // contact its name, alias, status text, colour, avatar length and avatar values.
    MenuItem.writeInt(items.size(), p);
    for (int g = 0; g < items.size(); g++) {
      ItemGroup group = (ItemGroup) items.elementAt(g);
      MenuItem.writeString(group.getTitle(), p);
      MenuItem.writeInt(group.collapsed, p);
      MenuItem.writeInt(group.items.size(), p);
      for (int c = 0; c < group.items.size(); c++) {
        Contact contact = (Contact) group.items.elementAt(c);
        MenuItem.writeString(contact.getName(), p);
        MenuItem.writeString(contact.getAlias(), p);
        MenuItem.writeString(contact.statusText, p);
        MenuItem.writeInt(contact.color, p);
        MenuItem.writeInt(contact.avatar.length, p);
        for (int i = 0; i < contact.avatar.length; i++) {
          MenuItem.writeInt(contact.avatar[i], p);
        }
      }
    }
    return p.getStream().getBytes();
  }

  /** Reads back toBytes(); every contact starts offline. */
  public static ItemTree fromBytes(byte[] bytes) {
    // The Packet only wraps the bytes in a readable stream; its type and body are 0.
    Packet p = new Packet(0, 0, bytes);
    ItemTree tree = new ItemTree();
    for (int g = MenuItem.readInt(p); g > 0; g--) {
      ItemGroup group = new ItemGroup(MenuItem.readString(p));
      group.collapsed = MenuItem.readInt(p);
      for (int c = MenuItem.readInt(p); c > 0; c--) {
        // Arguments are evaluated left to right, so the reads follow the written order name,
        // alias, status text, colour; status starts at 0 and the avatar is filled in below.
        Contact contact = new Contact(MenuItem.readString(p), MenuItem.readString(p), 0, MenuItem.readString(p), null, MenuItem.readInt(p), 0);
        contact.avatar = new int[MenuItem.readInt(p)];
        for (int i = 0; i < contact.avatar.length; i++) {
          contact.avatar[i] = MenuItem.readInt(p);
        }
        group.addItem(contact);
      }
      tree.addNode(group);
    }
    return tree;
  }
}
