package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;

// A kotlinx coroutine dispatcher that the program registers in DispatcherRegistry.
public abstract class TaskDispatcher extends CoroutineDispatcher {}
