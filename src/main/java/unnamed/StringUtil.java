/*
 * String concatenation helpers; joinInt puts the value between prefix and suffix, so joinInt(3,
 * "(", ")") gives "(3)".
 */
package unnamed;

public final class StringUtil {
  private StringUtil() {}

  public static String concatInt(String prefix, int value) {
    return prefix + value;
  }

  public static String wrap(String prefix, String text, String suffix) {
    return prefix + text + suffix;
  }

  public static String joinInt(int value, String prefix, String suffix) {
    return prefix + value + suffix;
  }
}
