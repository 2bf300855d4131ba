package unnamed;

/**
 * Values kept by int hash: keys holds the hashes sorted, values the entries at the same index,
 * and size counts the slots in use.
 */
public final class SparseIntMap {
  public int size;
  public int[] keys;
  public Object[] values;
}
