package unnamed;

/**
 * A node's own marker sits under STREAM_MARKER or BLOCK_MARKER; a child asks its parent for one
 * by carrying a marker under the matching *_CHILD key.
 */
public final class PropertyKeys {
  public static final String STREAM_MARKER = "streamMarker";
  public static final String STREAM_MARKER_CHILD = "streamMarkerChild";
  public static final String BLOCK_MARKER = "blockMarker";
  public static final String BLOCK_MARKER_CHILD = "blockMarkerChild";

  private PropertyKeys() {}
}
