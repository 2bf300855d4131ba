package unnamed;

// The list layout attributes that readLayoutProperties reads.
public final class LayoutProperties {
  public int orientation;
  public int spanCount;
  public boolean reverseLayout;
  public boolean stackFromEnd;
}
