package com.welredor.queryengine.queries

internal object ArraySumFunction : (Any?, Any?) -> Any? {
    @Suppress("NOTHING_TO_INLINE")
    inline fun evaluate(d: Double, d2: Double): Double {
        // Double addition, so overflow gives Infinity rather than an exception.
        return d + d2
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val n = p1 as Number
        val n2 = p2 as Number
        return evaluate(n.toDouble(), n2.toDouble())
    }
}
