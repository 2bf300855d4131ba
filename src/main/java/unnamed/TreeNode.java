package unnamed;

import java.util.Collections;

// A node of a view tree, with its properties.
public class TreeNode {
  private Props props = new Props(Collections.emptyMap());

  public Props getProps() {
    return props;
  }

  public void setProps(Props props) {
    this.props = props;
  }
}
