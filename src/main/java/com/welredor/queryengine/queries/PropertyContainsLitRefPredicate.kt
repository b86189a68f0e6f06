/*
 * Row predicate that reads a property by path and, when present, passes it to predicates.accessor
 * together with a LiteralRefCompare built from the literal.
 */
package com.welredor.queryengine.queries

import properties.PropertyRow

internal class PropertyContainsLitRefPredicate(
    private val propertyPath: List<String>,
    private val predicates: Predicates,
    private val literal: String,
) : (PropertyRow?) -> Boolean {

    fun evaluate(it: PropertyRow?): Boolean {
        val property = it?.getProperty(propertyPath)
        // A null row or a property missing at the path yields false without calling accessor.
        return if (property != null) {
            // Each evaluation builds a new comparator.
            val func = LiteralRefCompare(predicates, literal)

            predicates.accessor(property, func)
        } else {
            false
        }
    }

    override fun invoke(p1: PropertyRow?): Boolean = evaluate(p1)
}
