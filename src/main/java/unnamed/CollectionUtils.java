/*
 * Holds one helper that throws an ArithmeticException reading "Index overflow".
 */
package unnamed;

public final class CollectionUtils {
  private CollectionUtils() {}

  public static void throwIndexOverflow() {
    throw new ArithmeticException("Index overflow");
  }
}
