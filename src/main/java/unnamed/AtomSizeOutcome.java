package unnamed;

// An atom too small for its own header or contents.
public final class AtomSizeOutcome implements SniffOutcome {
  public final int code;

  public AtomSizeOutcome(int code) {
    this.code = code;
  }
}
