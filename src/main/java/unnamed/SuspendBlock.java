package unnamed;

import kotlin.coroutines.Continuation;

/**
 * A suspending block in its compiled form, handed in by the caller: it returns its result, or
 * COROUTINE_SUSPENDED and later resumes the continuation with it.
 */
public interface SuspendBlock {
  Object invoke(Continuation<? super Object> continuation);
}
