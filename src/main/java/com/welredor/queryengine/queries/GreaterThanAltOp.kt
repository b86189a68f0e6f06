/*
 * Returns whether the first Number operand exceeds the second, comparing both after conversion to
 * Double.
 */
package com.welredor.queryengine.queries

internal object GreaterThanAltOp : (Any, Any) -> Any {
    fun isGreater(left: Double, other: Double) = left > other

    override fun invoke(p1: Any, p2: Any): Any = isGreater((p1 as Number).toDouble(), other = (p2 as Number).toDouble())
}
