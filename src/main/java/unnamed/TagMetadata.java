package unnamed;

/**
 * The frames of one decoded ID3 tag, in the order they appear.
 */
public final class TagMetadata {
  public final Entry[] entries;

  public TagMetadata(Entry[] entries) {
    this.entries = entries;
  }

  // One ID3 frame: its id, such as "TIT2", and its undecoded body.
  public static final class Entry {
    public final String id;
    public final byte[] data;

    public Entry(String id, byte[] data) {
      this.id = id;
      this.data = data;
    }
  }
}
