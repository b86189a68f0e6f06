/*
 * Row predicate that reads a property by path and lets predicates.accessor apply the given compare
 * function to it.
 */
package com.welredor.queryengine.queries

import properties.PropertyRow

internal class PropertyContainsPredicate(
    private val propertyPath: List<String>,
    private val predicates: Predicates,
    private val compare: (Any?) -> Boolean,
) : (PropertyRow?) -> Boolean {

    fun evaluate(it: PropertyRow?): Boolean {
        val property = it?.getProperty(propertyPath)
        // A null row or a missing property yields false, so compare never sees null from here.
        return if (property != null) {
            predicates.accessor(property, compare)
        } else {
            false
        }
    }

    override fun invoke(p1: PropertyRow?): Boolean = evaluate(p1)
}
