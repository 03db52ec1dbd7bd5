/** One row of ContactPanel: index 0 contact, 1 group header; userCount = status or collapsed flag. */
public final class ChatEntry {
  public int index;
  public int userCount;
  public String name;
  public String alias;
  public int kind;
  public String note;
  public int[] flags;
  public boolean pinned;
  public String lastMessage;
  public Contact friend;
}
