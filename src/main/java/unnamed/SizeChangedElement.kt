/*
 * Modifier element that creates a SizeChangedNode for the callback and swaps the callback into an
 * existing node on update.
 */
package unnamed

/**
 * Implements the node element listening to size changes for the
 * specified [onSizeChanged] callback.
 */
internal class SizeChangedElement(
    private val onSizeChanged: DateCallback,
) : ModifierNodeElement<SizeChangedNode>() {
    override fun create() = SizeChangedNode(onSizeChanged)

    override fun update(node: SizeChangedNode) {
        node.updateOnSizeChanged(onSizeChanged)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SizeChangedElement) return false

        // Identity comparison: a new lambda instance on each recomposition makes the element
        // unequal and reruns update.
        if (onSizeChanged !== other.onSizeChanged) return false

        return true
    }

    override fun hashCode(): Int {
        return onSizeChanged.hashCode()
    }
}
