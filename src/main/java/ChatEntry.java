/** One row of ContactPanel: type 0 contact, 1 group header; status is the contact's status or the group's collapsed flag. */
public final class ChatEntry {
  public int type;
  public int status;
  public String name;
  public String alias;
  public int color;
  public String note;
  public int[] avatar;
  public boolean checked;
  public String statusText;
  public Contact friend;
}
