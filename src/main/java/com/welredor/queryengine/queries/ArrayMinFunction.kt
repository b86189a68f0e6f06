package com.welredor.queryengine.queries

internal object ArrayMinFunction : (Any?, Any?) -> Any? {
    @Suppress("NOTHING_TO_INLINE")
    inline fun evaluate(d: Double, d2: Double): Double {
        return minOf(d, d2)
    }

    /**
     * If either argument is NaN, the result is NaN.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val n = p1 as Number
        val n2 = p2 as Number
        return evaluate(n.toDouble(), n2.toDouble())
    }
}
