/*
 * Compose modifier element that creates an OnGloballyPositionedNode with the callback and, on
 * update, swaps the new callback into the existing node.
 */
package unnamed

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.node.ModifierNodeElement

internal class OnGloballyPositionedElement(
    val onGloballyPositioned: (LayoutCoordinates) -> Unit,
) : ModifierNodeElement<OnGloballyPositionedNode>() {
    override fun create() = OnGloballyPositionedNode(onGloballyPositioned)

    override fun update(node: OnGloballyPositionedNode) {
        node.onGloballyPositioned = onGloballyPositioned
    }

    override fun hashCode() = onGloballyPositioned.hashCode()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OnGloballyPositionedElement) return false

        // Equality is callback identity, matching hashCode, so a new lambda instance makes the
        // element unequal and triggers update.
        return onGloballyPositioned === other.onGloballyPositioned
    }
}
