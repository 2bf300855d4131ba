package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * One EXIF IFD entry: its TIFF format code and its raw value bytes.
 */
public final class ExifTag {
  public final int format;
  public final byte[] bytes;

  public ExifTag(int format, byte[] bytes) {
    this.format = format;
    this.bytes = bytes;
  }

  // The first value of an integer format; other formats throw NumberFormatException.
  public int getIntValue(ByteOrder order) {
    ByteBuffer buffer = ByteBuffer.wrap(bytes).order(order);
    switch (format) {
      case 1:
      case 7:
        return bytes[0] & 0xFF;
      case 3:
        return buffer.getShort() & 0xFFFF;
      case 4:
      case 9:
        return buffer.getInt();
      case 6:
        return bytes[0];
      case 8:
        return buffer.getShort();
      default:
        throw new NumberFormatException("Not an integer format: " + format);
    }
  }
}
