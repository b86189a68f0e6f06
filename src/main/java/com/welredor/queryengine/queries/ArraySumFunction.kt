/*
 * Two-argument reducer that adds two Numbers as Doubles; a null or non-Number argument fails the
 * cast before adding.
 */
package com.welredor.queryengine.queries

internal object ArraySumFunction : (Any?, Any?) -> Any? {
    @Suppress("NOTHING_TO_INLINE")
    inline fun evaluate(left: Double, right: Double): Double {
        return left + right
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val left = p1 as Number
        val right = p2 as Number
        return evaluate(left.toDouble(), right.toDouble())
    }
}
