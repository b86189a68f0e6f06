/*
 * Passes inset values down a chain of nodes that share one provider key. Each node takes what its
 * nearest matching ancestor has consumed as its providedInsets. It asks the subclass for
 * consumedInsets and hands that value to its nearest matching descendants. Each descendant,
 * through setProvidedInsets, recomputes and passes its own result further down, so a change flows
 * level by level. g2 pulls from the ancestor and pushes down. h2 pushes this node's providedInsets
 * down unchanged. i2 resets providedInsets to empty.
 */
package unnamed;

import androidx.compose.ui.node.TraversableNode$Companion$TraverseDescendantsAction;

public abstract class ConsumedInsetsNode extends androidx.compose.ui.b.c implements InsetsNode {

    /**
     * Value received from the nearest ancestor with the same provider key. It starts empty, is
     * written by applyConsumed and setProvidedInsets, and is cleared again in i2.
     */
    public ConsumedInsets providedInsets = InsetsDefaults.empty();

    /**
     * Result of computeConsumedInsets for the current providedInsets, or providedInsets itself
     * after h2. Matching descendants receive this as their providedInsets.
     */
    public ConsumedInsets consumedInsets = InsetsDefaults.empty();

    // Takes over what the nearest ancestor has consumed and stops at it
    public static boolean applyConsumed(ConsumedInsetsNode node, InsetsNode insetsNode) {
        // The cast relies on every node matched under the provider key being a ConsumedInsetsNode.
        node.providedInsets = ((ConsumedInsetsNode) insetsNode).consumedInsets;
        return false;
    }

    // Hands the consumed insets to the nearest descendants only
    public static TraversableNode$Companion$TraverseDescendantsAction propagateInsets(ConsumedInsetsNode node, InsetsNode insetsNode) {
        ((ConsumedInsetsNode) insetsNode).setProvidedInsets(node.consumedInsets);
        // Skipping the subtree is enough because the child's setProvidedInsets pushes its own
        // result to its descendants. Continuing into the subtree would overwrite those deeper
        // values with this node's value.
        return TraversableNode$Companion$TraverseDescendantsAction.SkipSubtreeAndContinueTraversal;
    }

    /**
     * Subclass hook that turns the insets received from above into the insets this node hands
     * below. It is called again each time providedInsets changes.
     */
    public abstract ConsumedInsets computeConsumedInsets(ConsumedInsets providedInsets);

    public final ConsumedInsets getProvidedInsets() {
        return this.providedInsets;
    }

    public final ConsumedInsets getConsumedInsets() {
        return this.consumedInsets;
    }

    /**
     * Recomputing before traversing means descendants always receive the value computed from the
     * current providedInsets.
     */
    public void updateConsumedInsets() {
        this.consumedInsets = computeConsumedInsets(this.providedInsets);
        traverseDescendants();
    }

    public final void traverseDescendants() {
        TraversalUtils.forEachDescendant(this, getProviderKey(), node -> propagateInsets(this, (InsetsNode) node));
    }

    public final void setProvidedInsets(ConsumedInsets consumedInsets) {
        // The equality guard stops recomputation and further propagation when an equal value
        // arrives again, so an unchanged update ends at this level.
        if (!ObjectUtils.areEqual(this.providedInsets, consumedInsets)) {
            this.providedInsets = consumedInsets;
            updateConsumedInsets();
        }
    }

    @Override
    public Object getProviderKey() {
        // Both the ancestor lookup and the descendant walk match nodes only by this key, so only
        // nodes that return the same string join the chain.
        return "androidx.compose.foundation.layout.ConsumedInsetsProvider";
    }

    @Override
    public void g2() {
        // The ancestor must be read first; otherwise the first computation would run on the empty
        // default instead of the ancestor's value.
        TraversalUtils.forEachAncestor(this, getProviderKey(), node -> applyConsumed(this, (InsetsNode) node));
        updateConsumedInsets();
        super.g2();
    }

    @Override
    public void h2() {
        // Descendants are then given this node's own providedInsets, so whatever this node
        // consumed no longer reaches them.
        this.consumedInsets = this.providedInsets;
        traverseDescendants();
        super.h2();
    }

    @Override
    public void i2() {
        super.i2();
        // Reset after super.i2, so a later g2 starts from empty unless an ancestor supplies a
        // value.
        this.providedInsets = InsetsDefaults.empty();
    }
}
