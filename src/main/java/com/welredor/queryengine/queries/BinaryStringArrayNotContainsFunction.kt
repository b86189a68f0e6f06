/*
 * True when the string at ps is absent from hashSet. A null row, a missing property or a null
 * string still yields false, not true, so this is not a plain negation of the contains test.
 */
package com.welredor.queryengine.queries

import properties.PropertyRow

internal class BinaryStringArrayNotContainsFunction(
    private val ps: List<String>,
    private val predicates: Predicates,
    private val hashSet: Set<String>
) : (Any?) -> Any? {
    fun evaluate(p1: PropertyRow?): Boolean {
        val a: Any? = p1?.getProperty_(ps)
        val key: String? = a?.let { predicates.asString(it) }
        if (p1 != null && a != null && key != null) {
            return !predicates.hashSetContains(str = key, hs = hashSet)
        } else {
            return false
        }
    }

    override fun invoke(p1: Any?): Any? = evaluate(p1 as PropertyRow?)
}
