/*
 * A tree node holding its children in order; NodeMapper copies this list.
 */
package unnamed;

import java.util.ArrayList;

public class ContainerNode extends TreeNode {
  public final ArrayList<TreeNode> children = new ArrayList<>();
}
