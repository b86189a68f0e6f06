/*
 * A single shared instance whose h() makes a new EmptyNode, whose k() changes nothing, and whose
 * equality is identity.
 */
package unnamed

object EmptyNodeElement : oj9<EmptyNode>() {
    override fun h(): EmptyNode = EmptyNode()

    override fun k(node: EmptyNode) = Unit

    override fun hashCode(): Int = -659549572

    override fun equals(other: Any?) = this === other
}
