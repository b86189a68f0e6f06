/*
 * Case-insensitive substring test on a value's string form; a null sub or null string form gives
 * false.
 */
package com.welredor.queryengine.queries

internal class SubStringPredicate(
    private val sub: String?,
    private val predicates: Predicates,
) : (Any?) -> Boolean {

    override fun invoke(p1: Any?): Boolean = sub?.let { predicates.stringValue(p1)?.contains(sub, ignoreCase = true) } ?: false
}
