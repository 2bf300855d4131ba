package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The immutable properties of a tree node, by key.
 */
public final class Props {
  private final Map<Object, Object> values;

  public Props(Map<Object, Object> values) {
    this.values = values;
  }

  // The value under key, or fallback when there is none.
  public Object get(Object fallback, Object key) {
    return values.getOrDefault(key, fallback);
  }

  // A copy with the marker added under its own key.
  public Props with(Object marker) {
    Map<Object, Object> copy = new HashMap<>(values);
    copy.put(marker instanceof StreamMarker ? PropertyKeys.STREAM_MARKER : PropertyKeys.BLOCK_MARKER, marker);
    return new Props(copy);
  }
}
