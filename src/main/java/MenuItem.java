/**
 * Pairs a label with a main action, an alternative action and an optional submenu. It also holds
 * the static big-endian codec for packets: the readers take bytes from the packet's stream most
 * significant first, and the writers reserve room in the stream before writing. A string is an int
 * length followed by one two-byte char unit per character, and a byte array is an int length
 * followed by the raw bytes, so each read method mirrors its write method.
 */
public class MenuItem {
  public String label;
  public Action action;
  public Action altAction;
  public Extras submenu;

  public MenuItem(String label, Action action) {
    this.label = label;
    this.action = action;
  }

  public MenuItem() {
  }

  public static short readShort(Packet data) {
    short result = 0;
    for (int i = 0; i < 2; i++) {
      result = (short) (result << 8);
      // The 0xff mask stops a negative byte from sign-extending; bytes 01 02 give 258.
      result = (short) (result | (0xff & data.getStream().readByte()));
    }
    return result;
  }

  public static byte[] readBytes(Packet data) {
    int length = readInt(data);
    return data.getStream().readBytes(length);
  }

  public static long readLong(Packet data) {
    long result = 0L;
    for (int i = 0; i < 8; i++) {
      result <<= 8L;
      result |= (0xffL & data.getStream().readByte());
    }
    return result;
  }

  public static int readInt(Packet data) {
    int result = 0;
    for (int i = 0; i < 4; i++) {
      result <<= 8;
      // Bytes FF FF FF FE give -2, because the fourth shift fills the sign bit.
      result |= 0xff & data.getStream().readByte();
    }
    return result;
  }

  public static Metrics readMetrics(Packet data) {
    int width = readInt(data);
    int height = readInt(data);
    int leading = readInt(data);
    int ascent = readInt(data);
    int descent = readInt(data);
    int baseline = readInt(data);
    int maxWidth = readInt(data);
    return new Metrics(width, height, leading, ascent, descent, baseline, maxWidth);
  }

  public static boolean readBoolean(Packet data) {
    byte b = data.getStream().readByte();
    // Only the byte 1 reads as true; every other value is false.
    return b == 1;
  }

  public static char readChar(Packet data) {
    return (char) readShort(data);
  }

  public static String readString(Packet data) {
    int length = readInt(data);
    StringBuffer sb = new StringBuffer(length);
    for (int i = 0; i < length; i++) {
      sb.append(readChar(data));
    }
    return sb.toString();
  }

  private static void writeIntBytes(int value, Packet data) {
    // Shifts of 24, 16, 8 and 0 write the value high byte first, with no reserve, so callers
    // reserve room before calling.
    for (int i = 3; i >= 0; i--) {
      data.getStream().writeByte((byte) (value >> (i << 3)));
    }
  }

  public static void writeBytes(byte[] src, int off, int len, Packet data) {
    DataStream ds = data.getStream();
    ds.reserve(len + 4);
    writeIntBytes(len, data);
    data.getStream().writeBytes(src, off, len);
  }

  public static void writeBoolean(boolean value, Packet data) {
    DataStream ds = data.getStream();
    ds.reserve(1);
    if (value) {
      data.getStream().writeByte((byte) 1);
    } else {
      data.getStream().writeByte((byte) 0);
    }
  }

  public static void writeInt(int value, Packet data) {
    DataStream ds = data.getStream();
    ds.reserve(4);
    for (int i = 3; i >= 0; i--) {
      data.getStream().writeByte((byte) (value >> (i << 3)));
    }
  }

  public static void writeString(String str, Packet data) {
    DataStream ds = data.getStream();
    int length = str.length();
    ds.reserve(4 + length * 2);
    writeIntBytes(length, data);
    for (int i = 0; i < length; i++) {
      // Each char is written as two bytes, high byte first, so 'A' becomes 00 41.
      short c = (short) str.charAt(i);
      for (int j = 1; j >= 0; j--) {
        data.getStream().writeByte((byte) (c >> (j << 3)));
      }
    }
  }
}
