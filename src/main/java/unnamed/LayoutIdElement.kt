/*
 * Modifier element that stores a layout id on a LayoutIdNode, creating the node once and
 * overwriting its id on update. Equality and hashing follow only the id and use its own equals.
 */
package unnamed

private class LayoutIdElement(
    val layoutId: Any,
) : ModifierNodeElement<LayoutIdNode>() {
    override fun create(): LayoutIdNode = LayoutIdNode(layoutId)

    override fun update(node: LayoutIdNode) {
        node.layoutId = layoutId
    }

    override fun hashCode(): Int = layoutId.hashCode()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val otherModifierElement = other as? LayoutIdElement ?: return false

        return layoutId == otherModifierElement.layoutId
    }

    override fun toString(): String = "LayoutIdElement(layoutId=$layoutId)"
}
