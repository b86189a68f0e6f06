/*
 * Averages the values at path q over the elements of the array at path p, which
 * predicates.asPropertyRows builds with f, and passes the mean through k. A missing property, an
 * unconvertible array or an empty one gives k(0.0), so the division never runs with size 0.
 */
package com.welredor.queryengine.queries

import properties.PropertyRow

internal class ArrayMeanFunction(
    private val p: List<String>,
    private val predicates: Predicates,
    private val f: (Any?) -> Any?,
    private val k: (Any?) -> Any?,
    private val q: List<String>
) : (Any?) -> Any? {
    fun evaluate(p1: PropertyRow): Any? {
        val property: Any? = p1.getProperty(p)
        val array = if (property != null) {
            predicates.asPropertyRows(property, f)
        } else {
            null
        }
        if (array != null && array.isNotEmpty()) {
            var d: Double = 0.0
            for (item in array) {
                val property1: Any? = item.getProperty(q)
                val d2: Double? = predicates.asDouble(property1)
                // An element whose value asDouble can't read adds 0 but still counts toward the
                // size. For example, values 4, none and 2 give 6 / 3 = 2.0.
                d += (d2 ?: 0.0)
            }
            return k(d / array.size)
        }
        return k(0.0)
    }

    override fun invoke(p1: Any?): Any? = evaluate(p1 as PropertyRow)
}
