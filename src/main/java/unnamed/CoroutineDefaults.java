/*
 * Gives kotlin's empty coroutine context, which adds nothing when combined with another.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public final class CoroutineDefaults {
  public static final CoroutineContext EMPTY_CONTEXT = EmptyCoroutineContext.INSTANCE;

  private CoroutineDefaults() {}
}
