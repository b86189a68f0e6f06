/*
 * Holds one horizontal value, builds a jo5 from it in h() and passes it to an existing node's x2
 * in k(). Equality and hash depend only on that value.
 */
package unnamed

class HorizontalAlignElement(
    val horizontal: re.b,
) : oj9<jo5>() {
    override fun h() = jo5(horizontal)

    override fun k(node: jo5) {
        node.x2(horizontal)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val otherModifier = other as? HorizontalAlignElement ?: return false
        return horizontal == otherModifier.horizontal
    }

    override fun hashCode(): Int = horizontal.hashCode()
}
