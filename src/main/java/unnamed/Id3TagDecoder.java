package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Walks the frames of an ID3v2.2, v2.3 or v2.4 tag.
 */
public final class Id3TagDecoder {
  // Keeps no frame, for a peek that walks the tags without wanting their data.
  public static final FrameFilter FRAME_FILTER = frameId -> false;

  private final FrameFilter filter;

  // A null filter keeps every frame.
  public Id3TagDecoder(FrameFilter filter) {
    this.filter = filter;
  }

  /**
   * tag holds the 10-byte header and then the frames. Gives null when the header is not ID3v2.2
   * to v2.4; frames stop at padding or at a frame that claims more bytes than are left.
   */
  public TagMetadata decode(int length, byte[] tag) {
    ParsableBytes data = new ParsableBytes(length);
    System.arraycopy(tag, 0, data.data, 0, length);
    int version = data.readUnsignedInt24() == 0x494433 ? data.readUnsignedByte() : 0;
    if (version < 2 || version > 4) {
      return null;
    }
    data.skipBytes(1);
    int flags = data.readUnsignedByte();
    data.setLimit(Math.min(length, 10 + data.readSynchSafeInt()));
    // An extended header is skipped: v2.3 gives its size without the 4 size bytes, v2.4 with them.
    if (version > 2 && (flags & 0x40) != 0) {
      data.skipBytes(version == 3 ? data.readInt() : data.readSynchSafeInt() - 4);
    }
    int idLength = version == 2 ? 3 : 4;
    List<TagMetadata.Entry> entries = new ArrayList<>();
    while (data.bytesLeft() >= idLength * 2 + (version == 2 ? 0 : 2)) {
      String id = new String(data.data, data.position, idLength, StandardCharsets.ISO_8859_1);
      if (id.charAt(0) == 0) {
        break;
      }
      data.skipBytes(idLength);
      int size = version == 2 ? data.readUnsignedInt24() : version == 3 ? data.readInt() : data.readSynchSafeInt();
      if (version > 2) {
        data.skipBytes(2);
      }
      if (size < 0 || size > data.bytesLeft()) {
        break;
      }
      if (filter == null || filter.evaluate(id)) {
        entries.add(new TagMetadata.Entry(id, Arrays.copyOfRange(data.data, data.position, data.position + size)));
      }
      data.skipBytes(size);
    }
    return new TagMetadata(entries.toArray(new TagMetadata.Entry[0]));
  }
}
