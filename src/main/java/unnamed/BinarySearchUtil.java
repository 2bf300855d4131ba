package unnamed;

public final class BinarySearchUtil {
  private BinarySearchUtil() {}

  // Searches the first size entries: an index of value, or ~(its insertion point).
  public static int binarySearch(int[] array, int size, int value) {
    int low = 0;
    int high = size - 1;
    while (low <= high) {
      int mid = (low + high) >>> 1;
      if (array[mid] < value) {
        low = mid + 1;
      } else if (array[mid] > value) {
        high = mid - 1;
      } else {
        return mid;
      }
    }
    return ~low;
  }
}
