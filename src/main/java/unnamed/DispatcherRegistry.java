package unnamed;

public final class DispatcherRegistry {
  public static final TaskDispatcher instance = DefaultDispatcher.INSTANCE;

  private DispatcherRegistry() {}
}
