package unnamed;

public final class Missing implements Option {
  public static final Missing INSTANCE = new Missing();

  private Missing() {}
}
