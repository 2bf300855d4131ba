package unnamed;

/**
 * A byte array read big-endian from position up to limit.
 */
public final class ParsableBytes {
  public byte[] data;
  public int position;
  public int limit;

  public ParsableBytes(int limit) {
    this.data = new byte[limit];
    this.limit = limit;
  }

  // Starts over with the given limit, keeping the array when it is large enough.
  public void reset(int limit) {
    if (data.length < limit) {
      data = new byte[limit];
    }
    this.limit = limit;
    position = 0;
  }

  public void setPosition(int position) {
    this.position = position;
  }

  public void setLimit(int limit) {
    this.limit = limit;
  }

  public int bytesLeft() {
    return limit - position;
  }

  public void skipBytes(int count) {
    position += count;
  }

  public int readUnsignedByte() {
    return data[position++] & 0xFF;
  }

  public int readUnsignedShort() {
    return (readUnsignedByte() << 8) | readUnsignedByte();
  }

  public int readUnsignedInt24() {
    return (readUnsignedShort() << 8) | readUnsignedByte();
  }

  public long readUnsignedInt() {
    return readInt() & 0xFFFFFFFFL;
  }

  public int readInt() {
    return (readUnsignedShort() << 16) | readUnsignedShort();
  }

  public long readLong() {
    return ((long) readInt() << 32) | readUnsignedInt();
  }

  // Four bytes of which only the low seven bits count, as ID3 stores sizes.
  public int readSynchSafeInt() {
    return (readUnsignedByte() << 21) | (readUnsignedByte() << 14) | (readUnsignedByte() << 7) | readUnsignedByte();
  }
}
