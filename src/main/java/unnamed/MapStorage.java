package unnamed;

/**
 * A small fixed-capacity map kept in parallel arrays, where a null key marks a free slot.
 */
public final class MapStorage {
  public final Object[] keys;
  public final Object[] values;

  public MapStorage(int capacity) {
    keys = new Object[capacity];
    values = new Object[capacity];
  }

  // The key's slot, or ~slot of the first free one (~capacity when full).
  public int indexOf(Object key) {
    int free = keys.length;
    for (int i = 0; i < keys.length; i++) {
      if (keys[i] == null) {
        free = Math.min(free, i);
      } else if (keys[i].equals(key)) {
        return i;
      }
    }
    return ~free;
  }

  public Object get(Object key) {
    int index = indexOf(key);
    return index < 0 ? null : values[index];
  }

  public void remove(Object key) {
    int index = indexOf(key);
    if (index >= 0) {
      keys[index] = null;
      values[index] = null;
    }
  }
}
