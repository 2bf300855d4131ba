package unnamed;

// Ordinals 0, 1 and 2 pick the habit widget's layouts.
public enum WidgetSize {
  small,
  medium,
  large
}
