package com.welredor.queryengine.queries

internal object ArrayMaxFunction : (Any?, Any?) -> Any? {
    @Suppress("NOTHING_TO_INLINE")
    inline fun evaluate(d: Double, d2: Double): Double {
        return maxOf(d, d2)
    }

    /**
     * Both arguments must be Numbers; each is widened to Double before comparing.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val n = p1 as Number
        val n2 = p2 as Number
        return evaluate(n.toDouble(), n2.toDouble())
    }
}
