package unnamed;

public final class ErrorReporter {
  private ErrorReporter() {}

  // For a branch that the code's own cases make impossible.
  public static void unreachable() {
    throw new IllegalStateException("unreachable");
  }

  public static void fail(String message) {
    throw new IllegalArgumentException(message);
  }
}
