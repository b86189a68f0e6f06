/*
 * Modifier element that gives an offset mapper and an RTL flag to an OffsetModifierNode, creating
 * the node once and afterwards forwarding both through node.update.
 */
package unnamed

/** Offset the content by [offset]. */
private class OffsetPxModifier(
    val offset: Mapper,
    val rtlAware: Boolean,
    val inspectorInfo: Mapper
) : ModifierNodeElement<OffsetModifierNode>() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val otherModifier = other as? OffsetPxModifier ?: return false
        // The offset is compared by identity, so a new mapper instance counts as a change even if
        // it behaves the same. inspectorInfo is left out of equality and hashing.
        return offset === otherModifier.offset && rtlAware == otherModifier.rtlAware
    }

    override fun hashCode() = offset.hashCode() * 31 + rtlAware.hashCode()

    override fun create(): OffsetModifierNode = OffsetModifierNode(offset, rtlAware)

    override fun update(node: OffsetModifierNode) {
        node.update(offset, rtlAware)
    }

    override fun toString(): String = "OffsetPxModifier(offset=$offset, rtlAware=$rtlAware)"
}
