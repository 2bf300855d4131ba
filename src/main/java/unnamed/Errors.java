/*
 * Passes straight to MiscUtils.unsupported, adding nothing of its own.
 */
package unnamed;

public final class Errors {
  private Errors() {}

  public static void throwUnsupported() {
    MiscUtils.unsupported();
  }
}
