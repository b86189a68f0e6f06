/*
 * Builds a VisibilityAwareNode holding a visibility callback. When a changed element replaces it,
 * update hands the new callback to the existing node rather than creating another one.
 */
package sg.com.selsadex.platform.android.uikit.ui.modifierextensions

import android.annotation.SuppressLint
import androidx.compose.ui.node.ModifierNodeElement

@SuppressLint(
    "ModifierFactoryReturnType",
    "False lint warning: ModifierNodeElement is in fact a type of Modifier"
)
private data class VisibilityAwareElement(
    val onVisibilityChanged: (Boolean) -> Unit
) : ModifierNodeElement<VisibilityAwareNode>() {
    override fun create() = VisibilityAwareNode(onVisibilityChanged)

    override fun update(node: VisibilityAwareNode) {
        node.onVisibilityChanged = onVisibilityChanged
    }
}
