/*
 * Modifier element that creates and updates a semantics node which clears descendant semantics and
 * applies the given properties callback.
 */
package unnamed

internal class InspectablePropertiesElement(
    val properties: DateCallback,
) : ModifierNodeElement<SemanticsModifierNode>(), InspectableNode {
    override fun create() = SemanticsModifierNode(
        mergeDescendants = false,
        clearAndSetSemantics = true,
        properties = properties,
    )

    override fun update(node: SemanticsModifierNode) {
        node.properties = properties
    }

    override fun hashCode(): Int = properties.hashCode()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InspectablePropertiesElement) return false
        // The callback is compared by reference, so a new lambda instance counts as a change and
        // leads to update.
        return (properties === other.properties)
    }

    /**
     * Builds a fresh configuration on every read.
     */
    override val semanticsConfiguration: SemanticsConfiguration
        get() = SemanticsConfiguration().also {
            it.isMergingSemanticsOfDescendants = false
            it.isClearingSemantics = true
            properties.invoke(it)
        }
}
