/** One buddy of an ItemTree; state, statusText and kind are its status, status message and name colour. */
public final class Contact {
  private final String name;
  private String alias;
  public int state;
  public String statusText;
  public int kind;
  public int[] flags;
  public int slot;
  public String note;
  public boolean pinned;
  public int vipLevel;
  public int level;
  public int score;
  public int games;
  public int firstBadges;
  public int secondBadges;
  public int thirdBadges;
  public int markType;
  public String title;
  public int titleColor;
  public int[] groupIds;
  public int mode;
  public int option;
  public int rank;
  public int weight;

  public Contact(String name, String alias, int state, String statusText, int[] flags, int kind, int slot) {
    this.name = name;
    this.alias = alias;
    this.state = state;
    this.statusText = statusText;
    this.flags = flags;
    this.kind = kind;
    this.slot = slot;
  }

  public String getName() {
    return name;
  }

  public String getAlias() {
    return alias;
  }

  public void setAlias(String alias) {
    this.alias = alias;
  }

  public int getStatus() {
    return state;
  }

  public void setStatus(int state) {
    this.state = state;
  }

  public int getColor() {
    return kind;
  }

  public String getLastMessage() {
    return statusText;
  }

  /** The profile block (avatar, level, score) of the dating list has arrived. */
  public boolean hasStats() {
    return flags != null && flags.length > 0;
  }
}
