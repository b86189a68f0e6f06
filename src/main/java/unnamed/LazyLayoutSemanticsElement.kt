/*
 * Modifier element that builds a LazyLayoutSemanticsModifierNode from five settings. When Compose
 * finds the element unequal to the previous one, update pushes the same five settings into the
 * existing node. equals and hashCode cover every constructor field, so any changed setting reaches
 * the node.
 */
package unnamed

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.lazy.layout.LazyLayoutSemanticsModifierNode

/**
 * Element for LazyLayout Semantics.
 *
 * @property itemProviderLambda [LazyLayoutItemProvider] as lambda
 * @property state [LazyLayoutState] of the layout
 * @property orientation scrolling orientation
 * @property userScrollEnabled toggles the ability for the user to scroll
 * @property reverseScrolling pass true if the direction of the list is reversed
 */
internal class LazyLayoutSemanticsElement(
    private val itemProviderLambda: Supplier<LazyLayoutItemProvider>,
    private val state: LazyLayoutState,
    private val orientation: Orientation,
    private val userScrollEnabled: Boolean,
    private val reverseScrolling: Boolean,
) : ModifierNodeElement<LazyLayoutSemanticsModifierNode>() {
    override fun create(): LazyLayoutSemanticsModifierNode = LazyLayoutSemanticsModifierNode(
        itemProviderLambda = itemProviderLambda,
        state = state,
        orientation = orientation,
        userScrollEnabled = userScrollEnabled,
        reverseScrolling = reverseScrolling
    )

    override fun update(node: LazyLayoutSemanticsModifierNode) {
        node.update(
            itemProviderLambda = itemProviderLambda,
            state = state,
            orientation = orientation,
            userScrollEnabled = userScrollEnabled,
            reverseScrolling = reverseScrolling,
        )
    }

    /**
     * Combines field hashes with multiplier 31: with hashes a, b, c the result is 31*(31*a+b)+c,
     * continued over all five fields.
     */
    override fun hashCode(): Int {
        var result = itemProviderLambda.hashCode()
        result = 31 * result + state.hashCode()
        result = 31 * result + orientation.hashCode()
        result = 31 * result + userScrollEnabled.hashCode()
        result = 31 * result + reverseScrolling.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LazyLayoutSemanticsElement) return false

        // The item provider lambda is compared by identity, so a new lambda instance marks the
        // element changed even when it returns the same provider; the other fields use equals.
        if (itemProviderLambda !== other.itemProviderLambda) return false
        if (state != other.state) return false
        if (orientation != other.orientation) return false
        if (userScrollEnabled != other.userScrollEnabled) return false
        if (reverseScrolling != other.reverseScrolling) return false

        return true
    }
}
