/*
 * Reads a row's property at propertyPath and tests it against each predicate in order. It yields
 * true only if every predicate returns true, and a null row or missing property yields false.
 */
package com.welredor.queryengine.queries

import properties.PropertyRow

internal class AllPredicatesFunction(
    private val propertyPath: List<String>,
    private val predicates: List<(Any?) -> Any?>
) : (Any?) -> Any? {
    fun evaluate(row: PropertyRow?): Boolean {
        val property = row?.getProperty_(propertyPath = propertyPath) ?: return false
        var result = true
        for (p in predicates) {
            // Each predicate must return a Boolean, or the cast throws. The loop stops at the
            // first false, and with no predicates the result stays true.
            result = p(property) as Boolean
            if (!result) {
                break
            }
        }
        return result
    }

    override fun invoke(p1: Any?): Any? = evaluate(p1 as PropertyRow?)
}
