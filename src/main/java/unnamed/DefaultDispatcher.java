/*
 * Forwards every dispatch, with its context and block unchanged, to kotlinx's Dispatchers.Default;
 * INSTANCE is the only instance, as the constructor is private.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

// Runs tasks on kotlinx's shared default thread pool.
public final class DefaultDispatcher extends CoroutineDispatcher {
  public static final DefaultDispatcher INSTANCE = new DefaultDispatcher();

  private DefaultDispatcher() {}

  @Override
  public void dispatch(CoroutineContext context, Runnable block) {
    Dispatchers.getDefault().dispatch(context, block);
  }
}
