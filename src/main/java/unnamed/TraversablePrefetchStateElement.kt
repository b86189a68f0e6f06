/*
 * Modifier element that attaches a prefetch state to a TraversablePrefetchStateNode, creating the
 * node with it and replacing it on update.
 */
package unnamed

internal class TraversablePrefetchStateElement(
    private val prefetchState: RangeScope,
) : ModifierNodeElement<TraversablePrefetchStateNode>() {
    override fun create(): TraversablePrefetchStateNode = TraversablePrefetchStateNode(prefetchState)

    override fun update(node: TraversablePrefetchStateNode) {
        node.updatePrefetchState(prefetchState)
    }

    override fun hashCode(): Int {
        return prefetchState.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TraversablePrefetchStateElement) return false
        // Uses equals on the state, so an equal state object lets Compose skip update; hashCode
        // matches this.
        if (prefetchState != other.prefetchState) return false

        return true
    }

    override fun toString(): String {
        return "TraversablePrefetchStateModifierElement(prefetchState=$prefetchState)"
    }

}
