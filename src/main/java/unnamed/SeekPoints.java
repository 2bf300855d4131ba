package unnamed;

/**
 * A seek table: parallel arrays of sample numbers and the byte offsets where they start.
 */
public final class SeekPoints {
  public final int type;
  public final long[] sampleNumbers;
  public final long[] offsets;

  public SeekPoints(int type, long[] sampleNumbers, long[] offsets) {
    this.type = type;
    this.sampleNumbers = sampleNumbers;
    this.offsets = offsets;
  }
}
