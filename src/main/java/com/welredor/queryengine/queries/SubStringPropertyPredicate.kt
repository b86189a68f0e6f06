/*
 * Row predicate that reads a property by path and tests its string form for sub, ignoring case.
 */
package com.welredor.queryengine.queries

import properties.PropertyRow

internal class SubStringPropertyPredicate(
    private val sub: String?,
    private val predicates: Predicates,
    private val propertyPath: List<String>,
) : (PropertyRow?) -> Boolean {

    /**
     * A null sub, a null row or a null string form each yield false.
     */
    fun evaluate(it: PropertyRow?): Boolean =
        sub?.let { predicates.stringValue(it?.getProperty(propertyPath))?.contains(sub, ignoreCase = true) } ?: false

    override fun invoke(p1: PropertyRow?): Boolean = evaluate(p1)
}
