/*
 * Declares the calls a resize animation makes on a movable nudge container. They cover start,
 * per-frame fraction and end for both expand and minimize, plus display-size and
 * resize-in-progress updates. movableResizeHost returns the layout as this host, or null for a
 * layout that does not implement it.
 */
package com.moengage.inapp.internal.engine.movablenudges

import android.widget.RelativeLayout
import com.moengage.inapp.internal.engine.movablenudges.utils.PayloadMinimizedRectInput
import com.moengage.inapp.internal.model.enums.DisplaySize

/**
 * Container contract for resize transitions of a movable nudge.
 */
internal interface MovableNudgeResizeHost {
    fun applyResizeFraction(fraction: Float)
    fun hasExpandCollapseSnapshot(): Boolean
    fun onExpandStart(targetWidth: Int, targetHeight: Int)
    fun onExpandEnd()
    fun onMinimizeStart(payloadLandingInput: PayloadMinimizedRectInput)
    fun onMinimizeEnd()
    fun setResizeInProgress(inProgress: Boolean)
    fun syncDisplaySize(displaySize: DisplaySize)
}

internal fun RelativeLayout.movableResizeHost(): MovableNudgeResizeHost? =
    this as? MovableNudgeResizeHost
