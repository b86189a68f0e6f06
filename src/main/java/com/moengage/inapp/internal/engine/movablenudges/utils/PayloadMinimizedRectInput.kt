/*
 * Bundles parent and child sizes, a gravity value and four margins into one input record.
 */
package com.moengage.inapp.internal.engine.movablenudges.utils

data class PayloadMinimizedRectInput(
    val parentWidth: Int,
    val parentHeight: Int,
    val childWidth: Int,
    val childHeight: Int,
    val gravity: Int,
    val marginLeft: Int,
    val marginTop: Int,
    val marginRight: Int,
    val marginBottom: Int
)
