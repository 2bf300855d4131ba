package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScopeKt;

public final class CoreUtils {
  private CoreUtils() {}

  // As kotlinx's CoroutineScope(context): a context without a job gets a new one.
  public static CoroutineScopeHandle createScope(CoroutineContext context) {
    return new CoroutineScopeHandle(CoroutineScopeKt.CoroutineScope(context).getCoroutineContext());
  }
}
