/*
 * Creates a CallbackNode holding the onFocusChanged mapper, and on update swaps the new mapper
 * into the existing node. Two elements are equal only when they share the same mapper instance.
 */
package unnamed

internal class FocusChangedElement(
    val onFocusChanged: Mapper,
) : ModifierNodeElement<CallbackNode>() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is FocusChangedElement) return false

        return onFocusChanged === other.onFocusChanged
    }

    override fun hashCode(): Int = onFocusChanged.hashCode()

    override fun create(): CallbackNode = CallbackNode(onFocusChanged)

    override fun update(node: CallbackNode) = updateNode(node)

    fun updateNode(node: CallbackNode) {
        node.onFocusChanged = onFocusChanged
    }

}
