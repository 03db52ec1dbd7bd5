/**
 * Pairs a message type and body code with a DataStream: an empty stream when building an outgoing
 * message, or one wrapping received bytes for reading.
 */
public final class Packet {
  private final int type;
  private final int body;
  private final DataStream data;

  public Packet(int type, int body) {
    this.type = type;
    this.body = body;
    data = new DataStream();
  }

  public Packet(int type, int body, byte[] payload) {
    this.type = type;
    this.body = body;
    data = new DataStream(payload);
  }

  public int getType() {
    return type;
  }

  public int getBody() {
    return body;
  }

  public DataStream getStream() {
    return data;
  }
}
