/*
 * Modifier element that creates a VisibilityAwareNode with the callback and hands a changed
 * callback to the existing node on update.
 */
package unnamed

internal class VisibilityAwareElement(
    private val onVisibilityChanged: DateCallback,
) : ModifierNodeElement<VisibilityAwareNode>() {
    override fun create(): VisibilityAwareNode = VisibilityAwareNode(onVisibilityChanged)

    override fun update(node: VisibilityAwareNode) {
        node.updateOnVisibilityChanged(onVisibilityChanged)
    }

    override fun hashCode(): Int = onVisibilityChanged.hashCode()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VisibilityAwareElement) return false

        // Uses equals rather than identity, so a callback type with its own equals can let update
        // be skipped.
        if (onVisibilityChanged != other.onVisibilityChanged) return false

        return true
    }

    override fun toString(): String = "VisibilityAwareElement(onVisibilityChanged=$onVisibilityChanged)"
}
