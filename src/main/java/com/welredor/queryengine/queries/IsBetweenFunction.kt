package com.welredor.queryengine.queries

internal class IsBetweenFunction(
    private val a: Comparable<Any?>,
    private val b: Comparable<Any?>
) : (Any?) -> Any? {
    fun evaluate(comparable: Comparable<Any?>): Boolean {
        // Inclusive on both ends; a value equal to a or b matches.
        return comparable >= a && comparable <= b
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // A null or non-Comparable input throws on this cast.
        return evaluate(p1 as Comparable<Any?>)
    }
}
