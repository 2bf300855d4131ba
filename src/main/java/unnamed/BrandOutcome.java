package unnamed;

// An ftyp atom that names no compatible brand.
public final class BrandOutcome implements SniffOutcome {
  public final int code;

  public BrandOutcome(int code) {
    this.code = code;
  }
}
