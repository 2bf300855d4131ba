/*
 * Covers MiscUtils' helpers for node trees, multi-value maps, hash-bucketed lookup and coroutines.
 * leaf and container build small trees of TreeNode and ContainerNode whose markers live in Props;
 * the helpers run over the whole tree, then each node's props or children are checked. The
 * coroutine tests run blocks on the calling thread and on a second thread. The last test checks
 * string forms that must hold up when toString throws.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Map;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.Job;
import org.junit.Test;

public class NodesMapsCoroutinesTest {
  private static TreeNode leaf(Object key, Object marker) {
    TreeNode node = new TreeNode();
    // The marker is the leaf's only prop, stored under the given key.
    node.setProps(new Props(Map.of(key, marker)));
    return node;
  }

  private static ContainerNode container(TreeNode... children) {
    ContainerNode node = new ContainerNode();
    node.children.addAll(Arrays.asList(children));
    return node;
  }

  @Test
  public void markersAreAddedAfterChildren() {
    ContainerNode inner = container(leaf(PropertyKeys.STREAM_MARKER_CHILD, new StreamMarker()),
        leaf(PropertyKeys.BLOCK_MARKER_CHILD, new BlockMarker()));
    StreamMarker own = new StreamMarker();
    ContainerNode marked = container(leaf(PropertyKeys.STREAM_MARKER_CHILD, new StreamMarker()));
    marked.setProps(new Props(Map.of(PropertyKeys.STREAM_MARKER, own)));
    ContainerNode empty = container();
    ContainerNode root = container(inner, marked, empty);
    // A container gains STREAM_MARKER or BLOCK_MARKER when one of its children carries the
    // matching child key; a marker it already has is kept, and a container with no such children,
    // like empty or root, gets none.
    MiscUtils.ensureDefaultChildren(root);
    assertTrue(inner.getProps().get(null, PropertyKeys.STREAM_MARKER) instanceof StreamMarker);
    assertTrue(inner.getProps().get(null, PropertyKeys.BLOCK_MARKER) instanceof BlockMarker);
    assertSame(own, marked.getProps().get(null, PropertyKeys.STREAM_MARKER));
    assertNull(empty.getProps().get(null, PropertyKeys.BLOCK_MARKER));
    assertNull(root.getProps().get(null, PropertyKeys.STREAM_MARKER));
  }

  @Test
  public void mapTreeMapsTheNewSubtree() {
    TreeNode shared = new TreeNode();
    ContainerNode inner = container(shared);
    ContainerNode root = container(inner, shared);
    // The shared node appears twice in the tree, under inner and directly under root.
    MiscUtils.mapTree(root, new NodeMapper(16));
    ContainerNode mappedInner = (ContainerNode) root.children.get(0);
    assertNotSame(inner, mappedInner);
    // The original inner is left untouched, while its mapped copy holds a mapped copy of shared.
    assertSame(shared, inner.children.get(0));
    assertNotSame(shared, mappedInner.children.get(0));
    // The shared node is mapped once and the same copy lands in both places.
    assertSame(mappedInner.children.get(0), root.children.get(1));
  }

  @Test
  public void putThenRemoveDownToAnEmptyKey() {
    MapStorage storage = new MapStorage(4);
    MapValue first = new MapValue();
    MapValue second = new MapValue();
    MiscUtils.putValue(storage, "k", first);
    // Putting a value already stored under the key changes nothing, and a lone value is stored
    // bare, not in a list.
    MiscUtils.putValue(storage, "k", first);
    assertSame(first, storage.get("k"));
    MiscUtils.putValue(storage, "k", second);
    // A second distinct value turns the entry into a list in insertion order.
    assertEquals(Arrays.asList(first, second), storage.get("k"));
    assertFalse(MiscUtils.removeValue(storage, "other", first));
    assertTrue(MiscUtils.removeValue(storage, "k", first));
    assertTrue(MiscUtils.removeValue(storage, "k", second));
    // Removing the last value removes the key itself.
    assertTrue(storage.indexOf("k") < 0);
    MiscUtils.putValue(storage, "k", first);
    // Removing a value the key does not hold returns false and leaves the entry as it is.
    assertFalse(MiscUtils.removeValue(storage, "k", second));
    assertTrue(MiscUtils.removeValue(storage, "k", first));
    assertNull(storage.get("k"));
  }

  @Test
  public void lookupWithCollidingHashes() {
    SparseIntMap map = new SparseIntMap();
    map.size = 4;
    // Keys are hashes in ascending order, with three entries sharing hash 7; lookup compares
    // values within that run.
    map.keys = new int[] {5, 7, 7, 7};
    map.values = new Object[] {"x", "y", "z", "w"};
    assertEquals(1, MiscUtils.indexOf(map, "y", 7));
    assertEquals(3, MiscUtils.indexOf(map, "w", 7));
    // Hash 7 is present but the value is not: the result is the complement of the index just past
    // the run, ~4.
    assertEquals(~4, MiscUtils.indexOf(map, "q", 7));
    // Hash 6 is absent: the result is the complement of its insertion point between 5 and 7, ~1.
    assertEquals(~1, MiscUtils.indexOf(map, "q", 6));
    map.size = 0;
    // With size 0 the insertion point is 0, so the result is ~0, which is -1.
    assertEquals(-1, MiscUtils.indexOf(map, "x", 5));
  }

  @Test
  public void blockRunsToItsResult() {
    // The thread is interrupted first, yet both blocks must still return their results.
    Thread.currentThread().interrupt();
    assertEquals("now", MiscUtils.runBlockingClearingInterrupt(continuation -> "now"));
    assertEquals("later", MiscUtils.runBlockingClearingInterrupt(continuation -> {
      new Thread(() -> continuation.resumeWith("later")).start();
      // Returning COROUTINE_SUSPENDED makes the caller wait until the other thread resumes it; the
      // raw value passed to resumeWith counts as a successful Result.
      return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }));
  }

  @Test
  public void streamSourcesGetTheirOwnScope() {
    StreamSource first = MiscUtils.createStreamSource("a");
    CoroutineContext context = first.scope.getCoroutineContext();
    // Each source's scope runs on DefaultDispatcher with a JobHandle, and two sources get
    // different jobs.
    assertSame(DefaultDispatcher.INSTANCE, context.get(ContinuationInterceptor.Key));
    assertTrue(context.get(Job.Key) instanceof JobHandle);
    assertNotSame(context.get(Job.Key), MiscUtils.createStreamSource("b").scope.getCoroutineContext().get(Job.Key));
  }

  private static class Throwing implements Continuation<Object> {
    @Override
    public CoroutineContext getContext() {
      return EmptyCoroutineContext.INSTANCE;
    }

    @Override
    public void resumeWith(Object result) {}

    @Override
    public String toString() {
      // Forces toDebugString onto its fallback.
      throw new IllegalStateException();
    }
  }

  @Test
  public void debugStringsWhenToStringThrows() {
    Throwing continuation = new Throwing();
    // When toString throws, the class name stands before the @ and hex identity.
    assertEquals(Throwing.class.getName() + "@" + MiscUtils.hexIdentity(continuation),
        MiscUtils.toDebugString(continuation));
    Throwing named = new Throwing() {
      @Override
      public String toString() {
        return "Cont";
      }
    };
    // A working toString supplies the text before the @.
    assertEquals("Cont@" + MiscUtils.hexIdentity(named), MiscUtils.toDebugString(named));
    SelfReference self = new SelfReference() {};
    // Elements 1 and 2 are printed, and an element identical to the last argument prints as "(this
    // Collection)".
    assertEquals("[a, (this Collection)]", MiscUtils.collectionToString(new Object[] {"x", "a", self}, 1, 2, self));
  }
}
