package com.welredor.queryengine.queries

internal class IsBetweenFunction(
    private val lower: Comparable<Any?>,
    private val upper: Comparable<Any?>
) : (Any?) -> Any? {
    fun evaluate(comparable: Comparable<Any?>): Boolean {
        // Inclusive on both ends; a value equal to lower or upper matches.
        return comparable >= lower && comparable <= upper
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // A null or non-Comparable input throws on this cast.
        return evaluate(p1 as Comparable<Any?>)
    }
}
