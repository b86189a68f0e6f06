/*
 * Passes the size of the array at path p, as converted by predicates.asArray with f, through k. A
 * missing property or unconvertible array gives k(0), and so does k returning null for the real
 * size.
 */
package com.welredor.queryengine.queries

import properties.PropertyRow

internal class ArrayLengthFunction(
    private val p: List<String>,
    private val predicates: Predicates,
    private val f: (Any?) -> Any?,
    private val k: (Any?) -> Any?
) : (Any?) -> Any? {
    fun evaluate(p1: PropertyRow): Any? {
        val property: Any? = p1.getProperty(p)
        if (property != null) {
            val array: List<*>? = predicates.asArray(property, f)
            if (array != null) {
                val integer = array.size
                val r2 = k(integer)
                if (r2 != null) {
                    return r2
                }
            }
        }
        return k(0)
    }

    override fun invoke(p1: Any?): Any? = evaluate(p1 as PropertyRow)
}
