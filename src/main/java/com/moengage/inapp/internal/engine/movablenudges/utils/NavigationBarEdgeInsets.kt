/*
 * Holds navigation-bar insets for the left, right and bottom edges; ZERO gives all-zero insets.
 */
package com.moengage.inapp.internal.engine.movablenudges.utils

internal data class NavigationBarEdgeInsets(
    val left: Int,
    val right: Int,
    val bottom: Int
) {
    companion object {
        val ZERO = NavigationBarEdgeInsets(0, 0, 0)
    }
}
