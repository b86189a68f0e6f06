/*
 * Compose modifier element that builds a KeyEventNode holding two optional key callbacks. When an
 * unequal element replaces it, the existing node's callbacks are updated instead of the node being
 * recreated.
 */
package unnamed

import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.node.ModifierNodeElement

/**
 * Modifier element that creates and updates a [KeyEventNode].
 */
private class KeyEventModifierElement(
    val onKeyEvent: ((KeyEvent) -> Boolean)?,
    val onPreKeyEvent: ((KeyEvent) -> Boolean)?,
) : ModifierNodeElement<KeyEventNode>() {

    override fun create() = KeyEventNode(onKeyEvent, onPreKeyEvent)

    /**
     * Compose calls this on the existing node when the new element is not equal to the previous
     * one.
     */
    override fun update(node: KeyEventNode) {
        node.onKeyEvent = onKeyEvent
        node.onPreKeyEvent = onPreKeyEvent
    }

    // Lambdas are compared by identity.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KeyEventModifierElement) return false

        if (onKeyEvent !== other.onKeyEvent) return false
        if (onPreKeyEvent !== other.onPreKeyEvent) return false

        return true
    }

    override fun hashCode(): Int {
        var result = onKeyEvent?.hashCode() ?: 0
        // Null callbacks contribute 0, so for example two null callbacks hash to 31 * 0 + 0 = 0.
        result = 31 * result + (onPreKeyEvent?.hashCode() ?: 0)
        return result
    }
}
