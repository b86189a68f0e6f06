/*
 * Starting from the layout node given by the coordinator's w1, climbs ancestors until a node's
 * parent is absent or that parent's l0() is null, then returns H2() of the final node's x0(). Each
 * step moves to the parent when the parent's l0() reports Z0(), and otherwise jumps to that l0()
 * node.
 */
package unnamed;

import androidx.compose.ui.node.LayoutNode;

import java.util.Objects;

public abstract class RootNodeFinder {

    public static final androidx.compose.ui.node.h findRootLayoutHost(androidx.compose.ui.node.h coordinator) {
        LayoutNode node = coordinator.w1();
        // Climb the tree for as long as the parent still reports an l0() node
        while (true) {
            LayoutNode parent = node.B0();
            if ((parent != null ? parent.l0() : null) == null) {
                break;
            }
            if (node.B0().l0().Z0()) {
                node = node.B0();
                Objects.requireNonNull(node);
            } else {
                LayoutNode currentParent = node.B0();
                Objects.requireNonNull(currentParent);
                node = currentParent.l0();
                Objects.requireNonNull(node);
            }
        }
        androidx.compose.ui.node.h result = node.x0().H2();
        // A null result throws NullPointerException instead of being returned.
        Objects.requireNonNull(result);
        return result;
    }
}
