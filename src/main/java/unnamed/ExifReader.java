package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads the first IFD of the EXIF block (APP1) of a JPEG. Input that isn't a JPEG, or a JPEG
 * without EXIF, gives no tags.
 */
public final class ExifReader {
  // The tag names that callers ask for, and their numbers.
  private static final Map<String, Integer> TAG_NUMBERS = Map.of("Orientation", 0x0112);
  // Bytes per value, indexed by TIFF format code 1..12.
  private static final int[] FORMAT_SIZES = {0, 1, 1, 2, 4, 8, 1, 1, 2, 4, 8, 4, 8};

  public ByteOrder byteOrder = ByteOrder.BIG_ENDIAN;
  private final Map<Integer, ExifTag> tags = new HashMap<>();

  public ExifReader(InputStream stream) throws IOException {
    DataInputStream input = new DataInputStream(stream);
    if (input.readUnsignedShort() != 0xFFD8) {
      return;
    }
    while (true) {
      int marker = input.readUnsignedShort();
      // Image data (SOS) or the end (EOI) comes after every metadata segment.
      if ((marker & 0xFF00) != 0xFF00 || marker == 0xFFDA || marker == 0xFFD9) {
        return;
      }
      byte[] segment = new byte[input.readUnsignedShort() - 2];
      input.readFully(segment);
      if (marker == 0xFFE1 && segment.length > 14
          && new String(segment, 0, 6, StandardCharsets.ISO_8859_1).equals("Exif\0\0")) {
        readFirstIfd(ByteBuffer.wrap(segment, 6, segment.length - 6).slice());
        return;
      }
    }
  }

  // tiff starts at the TIFF header: "II" (little-endian) or "MM", 42, then the IFD's offset.
  private void readFirstIfd(ByteBuffer tiff) {
    byteOrder = tiff.get(0) == 'I' ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN;
    tiff.order(byteOrder);
    int ifd = tiff.getInt(4);
    int count = tiff.getShort(ifd) & 0xFFFF;
    for (int i = 0; i < count; i++) {
      int entry = ifd + 2 + i * 12;
      int format = tiff.getShort(entry + 2) & 0xFFFF;
      if (format < 1 || format >= FORMAT_SIZES.length) {
        continue;
      }
      int size = FORMAT_SIZES[format] * tiff.getInt(entry + 4);
      // Values of up to 4 bytes sit in the entry itself; longer ones at an offset.
      int valueAt = size <= 4 ? entry + 8 : tiff.getInt(entry + 8);
      byte[] value = Arrays.copyOfRange(tiff.array(), tiff.arrayOffset() + valueAt,
          tiff.arrayOffset() + valueAt + size);
      tags.put(tiff.getShort(entry) & 0xFFFF, new ExifTag(format, value));
    }
  }

  // Null when the tag is absent or its name unknown.
  public ExifTag getTag(String name) {
    Integer number = TAG_NUMBERS.get(name);
    return number == null ? null : tags.get(number);
  }
}
