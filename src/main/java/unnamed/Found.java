package unnamed;

public final class Found implements Option {
  public static final Found INSTANCE = new Found();

  private Found() {}
}
