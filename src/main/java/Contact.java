/** One buddy of an ItemTree; statusText is its status message and color the colour of its name. */
public final class Contact {
  /**
   * The name is fixed at construction; alias can change later.
   */
  private final String name;
  private String alias;
  public int status;
  public String statusText;
  public int color;
  public int[] avatar;
  public int slot;
  public String note;
  public boolean checked;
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

  /**
   * Only the list fields are set here; level, score and the other stats stay 0 until set.
   */
  public Contact(String name, String alias, int status, String statusText, int[] avatar, int color, int slot) {
    this.name = name;
    this.alias = alias;
    this.status = status;
    this.statusText = statusText;
    this.avatar = avatar;
    this.color = color;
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
    return status;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public int getColor() {
    return color;
  }

  public String getStatusText() {
    return statusText;
  }

  /** The profile block (avatar, level, score) of the dating list has arrived. */
  public boolean hasStats() {
    // An empty avatar array counts as missing, just like null.
    return avatar != null && avatar.length > 0;
  }
}
