/*
 * Reads a row's property at propertyPath and tests it against the predicates in order. It yields
 * true as soon as one returns true, and a null row, a missing property or an empty predicate list
 * yields false.
 */
package com.welredor.queryengine.queries

import properties.PropertyRow

internal class AnyPredicateFunction(
    private val propertyPath: List<String>,
    private val predicates: List<(Any?) -> Any?>
) : (Any?) -> Any? {
    fun evaluate(row: PropertyRow?): Boolean {
        val property = row?.getProperty_(propertyPath = propertyPath) ?: return false
        var result = false
        for (p in predicates) {
            result = p(property) as Boolean
            if (result) {
                break
            }
        }
        return result
    }

    override fun invoke(p1: Any?): Any? = evaluate(p1 as PropertyRow?)
}
