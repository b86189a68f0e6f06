/*
 * Holds a Compose SemanticsNode together with a NodeInfo in final fields; the constructor accepts
 * null for either.
 */
package unnamed;

import androidx.compose.ui.semantics.SemanticsNode;

public final class SemanticsNodeInfo {
    public final SemanticsNode node;
    public final NodeInfo info;

    public SemanticsNodeInfo(SemanticsNode node, NodeInfo info) {
        this.node = node;
        this.info = info;
    }

    public final NodeInfo getInfo() {
        return info;
    }

    public final SemanticsNode getNode() {
        return node;
    }
}
