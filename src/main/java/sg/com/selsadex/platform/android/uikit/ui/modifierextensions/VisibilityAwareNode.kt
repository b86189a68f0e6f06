/*
 * A Modifier.Node that checks visibility again each time its layout is globally positioned. It
 * calls back only when the result differs from the last one reported.
 */
package sg.com.selsadex.platform.android.uikit.ui.modifierextensions

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.node.GlobalPositionAwareModifierNode

/**
 * Calls [onVisibilityChanged] when the element starts or stops showing any part of itself in the
 * window.
 */
internal class VisibilityAwareNode(
    var onVisibilityChanged: (Boolean) -> Unit,
) : Modifier.Node(), GlobalPositionAwareModifierNode {
    /**
     * This is null until the first positioning, so the first check always reports, whether true or
     * false.
     */
    private var visible: Boolean? = null

    override fun onGloballyPositioned(coordinates: LayoutCoordinates) {
        val bounds = coordinates.boundsInWindow()
        // boundsInWindow clips to the window, so an element fully off-screen has zero width or
        // height and counts as not visible.
        val nowVisible = coordinates.isAttached && bounds.width > 0f && bounds.height > 0f
        if (nowVisible != visible) {
            visible = nowVisible
            onVisibilityChanged(nowVisible)
        }
    }
}
