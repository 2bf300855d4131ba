/*
 * A CoroutineScope that returns exactly the context it was built with; CoreUtils.createScope
 * builds one from a context that already has a job.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;

public final class CoroutineScopeHandle implements CoroutineScope {
  private final CoroutineContext context;

  public CoroutineScopeHandle(CoroutineContext context) {
    this.context = context;
  }

  @Override
  public CoroutineContext getCoroutineContext() {
    return context;
  }
}
