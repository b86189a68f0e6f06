/*
 * Returns whether the first Number operand is less than the second, compared as Doubles.
 */
package com.welredor.queryengine.queries

internal object LessThanAltOp : (Any, Any) -> Any {
    fun isLess(left: Double, other: Double) = left < other

    override fun invoke(p1: Any, p2: Any): Any = isLess((p1 as Number).toDouble(), other = (p2 as Number).toDouble())
}
