/*
 * Queues LayoutNodes whose W() is positive, marking each with W1(true), and later drains the whole
 * queue in one pass. drainPending sorts the queue by U() depth, copies it into a scratch array and
 * clears it. It then walks the subtree of each node whose u0() is true, calling H() and W1(false)
 * on every node reached. The scratch array is detached while a drain runs and is kept for reuse
 * afterwards.
 */
package unnamed;

import androidx.compose.ui.node.LayoutNode;

import java.util.Comparator;

import unnamed.DeactivatedNodes.Companion.NodeDepthComparator;

/**
 * Keeps track of pending layout nodes and processes them, together with their subtrees, ordered by depth.
 */
public final class DeactivatedNodes {
    public static final Companion Companion = new Companion(null);
    public static final int DEFAULT_CAPACITY = 8;
    public final SlotTable pendingNodes = new SlotTable(new LayoutNode[16], 0);
    /**
     * Scratch array reused between drains. It is null before the first drain and during a drain.
     */
    public LayoutNode[] buffer;

    public final void enqueue(LayoutNode node) {
        if (node.W() > 0) {
            pendingNodes.add(node);
            node.W1(true);
        }
    }

    /**
     * Drops everything queued so far, but only when node qualifies. Otherwise the queue is left as
     * it was.
     */
    public final void resetAndEnqueue(LayoutNode node) {
        if (node.W() > 0) {
            pendingNodes.clear();
            pendingNodes.add(node);
            node.W1(true);
        }
    }

    public final void remove(LayoutNode node) {
        pendingNodes.remove(node);
    }

    public final boolean hasPending() {
        return pendingNodes.size() != 0;
    }

    public final void drainPending() {
        pendingNodes.sort(NodeDepthComparator.INSTANCE);
        int size = pendingNodes.size();
        LayoutNode[] nodes = buffer;
        // Reuses the old array only if it is large enough. For example, a 16-slot buffer with 20
        // pending nodes gives a new 20-slot array, and 3 pending nodes with no buffer give 16
        // slots.
        if (nodes == null || nodes.length < size) {
            nodes = new LayoutNode[Math.max(16, pendingNodes.size())];
        }
        // Detached so that a drainPending reached again before this one ends allocates its own
        // array instead of overwriting this one.
        this.buffer = null;

        for (int i = 0; i < size; i++) {
            ((Object[]) nodes)[i] = pendingNodes.elements[i];
        }

        // Cleared before processing, so nodes enqueued while subtrees are handled stay queued for
        // the next drain rather than being wiped.
        pendingNodes.clear();

        // Reversed order: the nodes are sorted deepest first, so the shallower nodes are processed first.
        LayoutNode node;
        for (int i = size - 1; -1 < i; i--) {
            node = nodes[i];

            // Nodes whose u0() is false are dropped without processing.
            if (node.u0()) {
                deactivateSubtree(node);
            }
            // Slots are nulled so the retained buffer keeps no references to nodes.
            nodes[i] = null;
        }
        this.buffer = nodes;
    }

    public final void deactivateSubtree(LayoutNode childSubcomposition) {
        // Recursion descends only while W() is positive. A node failing the check cuts off its
        // whole subtree.
        if (childSubcomposition.W() > 0) {
            childSubcomposition.H();
            childSubcomposition.W1(false);
            SlotTable children = childSubcomposition.K0();
            Object[] arrayOfChildren = children.elements;

            for (int i = 0, size = children.size(); i < size; i++) {
                LayoutNode child = (LayoutNode)arrayOfChildren[i];
                deactivateSubtree(child);
            }
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public static final class NodeDepthComparator implements Comparator {
            public static final NodeDepthComparator INSTANCE = new NodeDepthComparator();

            public NodeDepthComparator() {
            }

            // Deeper nodes first, ties broken by hash code.
            public final int compareNodes(LayoutNode a, LayoutNode b) {
                // The operands are swapped, comparing b's depth to a's. With depths 3 for a and 1
                // for b, compare(1, 3) is negative, so a sorts first.
                int depthA = b.U();
                int depthB = a.U();
                int result = Intrinsics.compare(depthA, depthB);
                if (result != 0) {
                    return result;
                } else {
                    // Equal hash codes give 0, so such nodes keep no defined order.
                    depthA = a.hashCode();
                    depthB = b.hashCode();
                    return Intrinsics.compare(depthA, depthB);
                }
            }

            @Override
            public int compare(Object o1, Object o2) {
                return compareNodes((LayoutNode)o1, (LayoutNode)o2);
            }
        }
    }
}
