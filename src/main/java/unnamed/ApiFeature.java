package unnamed;

// A named feature of a platform API and the version that brings it.
public final class ApiFeature {
  public final String name;
  public final long version;

  public ApiFeature(String name, long version) {
    this.name = name;
    this.version = version;
  }
}
