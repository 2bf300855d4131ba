package unnamed;

// A named source with its own node mapper and coroutine scope.
public final class StreamSource {
  public final String name;
  public final NodeMapper mapper;
  public final CoroutineScopeHandle scope;

  public StreamSource(String name, NodeMapper mapper, CoroutineScopeHandle scope) {
    this.name = name;
    this.mapper = mapper;
    this.scope = scope;
  }
}
