package unnamed;

import com.yourbible.app.R;

public final class StyleableAttrs {
  // Made by aapt from res/values/attrs.xml.
  public static final int[] LAYOUT_ATTRS = R.styleable.LayoutAttrs;

  private StyleableAttrs() {}
}
