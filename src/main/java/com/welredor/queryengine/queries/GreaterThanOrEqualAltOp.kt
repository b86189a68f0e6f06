/*
 * Returns whether the first Number operand is greater than or equal to the second, compared as
 * Doubles.
 */
package com.welredor.queryengine.queries

internal object GreaterThanOrEqualAltOp : (Any, Any) -> Any {
    fun isGreaterOrEqual(left: Double, other: Double) = left >= other

    override fun invoke(p1: Any, p2: Any): Any = isGreaterOrEqual((p1 as Number).toDouble(), other = (p2 as Number).toDouble())
}
