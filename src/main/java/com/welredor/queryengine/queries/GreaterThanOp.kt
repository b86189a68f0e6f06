/*
 * Returns whether the first Number operand is greater than the second, compared as Double values.
 */
package com.welredor.queryengine.queries

internal object GreaterThanOp : (Any, Any) -> Any {
    fun isGreater(left: Double, other: Double) = left > other

    /**
     * A non-Number argument throws ClassCastException.
     */
    override fun invoke(p1: Any, p2: Any): Any =
        isGreater((p1 as Number).toDouble(), other = (p2 as Number).toDouble())
}
