package unnamed;

public final class Errors {
  private Errors() {}

  public static void throwUnsupported() {
    throw new UnsupportedOperationException();
  }
}
