/*
 * Compares a row's property at propertyPath, read as a Double, with n using block. For example, a
 * greater-than block with n = 5 and a property of 7 gives true. A null row, a missing property or
 * a value asDouble can't read gives false.
 */
package com.welredor.queryengine.queries

import properties.PropertyRow

internal class EvaluatePropertyNumberPredicateFunction(
    private val propertyPath: List<String>,
    private val predicates: Predicates,
    private val block: (Number, Number) -> Boolean,
    private val n: Number
) : (Any?) -> Any? {
    fun evaluate(row: PropertyRow?): Boolean {
        val property = row?.getProperty_(propertyPath = propertyPath) ?: return false
        val number = predicates.asDouble(property)
        val result = number?.let { block(it, n.toDouble()) }
        return result ?: false
    }

    override fun invoke(p1: Any?): Any? = evaluate(p1 as PropertyRow?)
}
