/*
 * Two-argument reducer that returns the larger of two Numbers as a Double; a null or non-Number
 * argument fails the cast.
 */
package com.welredor.queryengine.queries

internal object ArrayMaxFunction : (Any?, Any?) -> Any? {
    @Suppress("NOTHING_TO_INLINE")
    inline fun evaluate(left: Double, right: Double): Double {
        return maxOf(left, right)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val left = p1 as Number
        val right = p2 as Number
        return evaluate(left.toDouble(), right.toDouble())
    }
}
