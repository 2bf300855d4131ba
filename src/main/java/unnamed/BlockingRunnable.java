package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The coroutine body that runBlocking starts: it runs the block under runBlocking's continuation.
 * The completion and arity that the call site passes are not needed, as kotlinx supplies the
 * continuation.
 */
public final class BlockingRunnable implements Function2<CoroutineScope, Continuation<? super Object>, Object> {
  private final SuspendBlock block;

  public BlockingRunnable(SuspendBlock block, Object completion, int arity) {
    this.block = block;
  }

  @Override
  public Object invoke(CoroutineScope scope, Continuation<? super Object> continuation) {
    return block.invoke(continuation);
  }
}
