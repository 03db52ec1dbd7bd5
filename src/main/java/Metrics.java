/**
 * Final class, so it cannot be subclassed; neither constructor sets any state.
 */
public final class Metrics {
  public Metrics() {
  }

  public Metrics(int width, int height, int leading, int ascent, int descent, int baseline, int maxWidth) {
  }
}
