package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class Checks {
  private Checks() {}

  public static void checkState(boolean state) {
    if (!state) {
      throw new IllegalStateException();
    }
  }

  // The second context's elements replace the first's under the same key.
  public static CoroutineContext combine(CoroutineContext first, CoroutineContext second) {
    return first.plus(second);
  }
}
