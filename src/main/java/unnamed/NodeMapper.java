package unnamed;

import java.util.IdentityHashMap;

/**
 * Copies tree nodes for mapTree. A node is copied once, so a node reached twice maps to the same
 * copy. A container's copy starts with the original's children, which mapTree then maps in turn.
 */
public final class NodeMapper {
  private final IdentityHashMap<TreeNode, TreeNode> copies;

  public NodeMapper(int expectedSize) {
    copies = new IdentityHashMap<>(expectedSize);
  }

  public TreeNode map(TreeNode node) {
    return copies.computeIfAbsent(node, original -> {
      TreeNode copy = new TreeNode();
      if (original instanceof ContainerNode) {
        ContainerNode container = new ContainerNode();
        container.children.addAll(((ContainerNode) original).children);
        copy = container;
      }
      copy.setProps(original.getProps());
      return copy;
    });
  }
}
