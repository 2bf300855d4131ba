package unnamed;

/**
 * Reads a byte array as a bit stream, most significant bit first.
 */
public final class BitReader {
  private final byte[] data;
  private int bitPosition;

  public BitReader(byte[] data) {
    this.data = data;
  }

  // Reads up to 32 bits as an unsigned value.
  public int readBits(int count) {
    int value = 0;
    for (int i = 0; i < count; i++) {
      value = (value << 1) | (readBit() ? 1 : 0);
    }
    return value;
  }

  public boolean readBit() {
    boolean bit = (data[bitPosition >> 3] & (0x80 >> (bitPosition & 7))) != 0;
    bitPosition++;
    return bit;
  }

  public void skipBits(int count) {
    bitPosition += count;
  }

  public int bitsLeft() {
    return data.length * 8 - bitPosition;
  }
}
