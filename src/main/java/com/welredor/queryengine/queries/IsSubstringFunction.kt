/*
 * Case-insensitive test of whether the input's asString form contains sub; a null sub or a null
 * string yields false.
 */
package com.welredor.queryengine.queries

internal class IsSubstringFunction(
    private val sub: String?,
    private val predicates: Predicates
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val sub = this.sub
        return sub?.let { sub ->
            predicates.asString(p1)
                ?.contains(sub, ignoreCase = true)
        } ?: false
    }
}
