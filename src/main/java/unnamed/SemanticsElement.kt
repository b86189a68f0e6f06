/*
 * Modifier element that creates a SemanticsModifierNode from a merge flag and a properties lambda,
 * updates an existing node in place, and reports to inspection a SemanticsConfiguration built by
 * running that lambda.
 */
package unnamed

internal class SemanticsElement(
    val mergeDescendants: Boolean,
    val properties: Mapper,
) : ModifierNodeElement<SemanticsModifierNode>(), InspectableModifier.End {
  override val inspectableElement
    get() =
        SemanticsConfiguration().also {
          it.mergeDescendants = mergeDescendants
          properties(it)
        }

  override fun create() = SemanticsModifierNode(mergeDescendants, false, properties)

  override fun update(node: SemanticsModifierNode) {
    node.mergeDescendants = mergeDescendants
    node.properties = properties
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SemanticsElement) return false

    if (mergeDescendants != other.mergeDescendants) return false
    // Properties compare by reference, so an equal but distinct lambda counts as a change.
    if (properties !== other.properties) return false
    return true
  }

  override fun hashCode(): Int {
    var result = mergeDescendants.hashCode()
    result = 31 * result + properties.hashCode()
    return result
  }
}
