/** Payload of a packet: written by the MenuItem codecs, read back the same way. */
public final class DataStream {
  /**
   * Backing buffer; its capacity may exceed length.
   */
  private byte[] data;
  /**
   * Bytes written so far, or the payload size when reading.
   */
  private int length;
  /**
   * Read cursor, advanced by each read.
   */
  private int pos;

  public DataStream() {
    data = new byte[32];
  }

  public DataStream(byte[] payload) {
    data = payload;
    length = payload.length;
  }

  public void reserve(int n) {
    // Grows to twice the needed size: length 30 and n 5 on a 32-byte buffer give a 70-byte buffer.
    if (length + n > data.length) {
      byte[] grown = new byte[(length + n) * 2];
      System.arraycopy(data, 0, grown, 0, length);
      data = grown;
    }
  }

  public void writeByte(byte b) {
    reserve(1);
    data[length++] = b;
  }

  public void writeBytes(byte[] src, int off, int len) {
    reserve(len);
    System.arraycopy(src, off, data, length, len);
    length += len;
  }

  public byte readByte() {
    return data[pos++];
  }

  public byte[] readBytes(int n) {
    byte[] b = new byte[n];
    System.arraycopy(data, pos, b, 0, n);
    pos += n;
    return b;
  }

  private int readInt() {
    // Big-endian: the bytes 0, 0, 1, 2 give 258.
    int v = 0;
    for (int i = 0; i < 4; i++) {
      v = v << 8 | 0xff & readByte();
    }
    return v;
  }

  /** Tag 0 + int: an Integer; tag 1 + count + ints: an int[]. */
  public <T> T readValue() {
    if (readByte() == 0) {
      return (T) new Integer(readInt());
    }
    int[] values = new int[readInt()];
    for (int i = 0; i < values.length; i++) {
      values[i] = readInt();
    }
    return (T) values;
  }

  public byte[] getData() {
    // The whole backing array, spare capacity included; getBytes copies only the written bytes.
    return data;
  }

  public byte[] getBytes() {
    byte[] b = new byte[length];
    System.arraycopy(data, 0, b, 0, length);
    return b;
  }

}
