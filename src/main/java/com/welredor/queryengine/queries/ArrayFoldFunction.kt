/*
 * Reduces the array at path p of a row to one Double and passes it through k. The array is turned
 * into rows by predicates.asPropertyRows with f before folding.
 */
package com.welredor.queryengine.queries

import properties.PropertyRow

internal class ArrayFoldFunction(
    private val p: List<String>,
    private val predicates: Predicates,
    private val f: (Any?) -> Any?,
    private val i: Double,
    private val k: (Any?) -> Any?,
    private val r: (Any?, Any?) -> Any?,
    private val q: List<String>
) : (Any?) -> Any? {
    // Folds the number at path q of every array element with r, starting from i
    fun evaluate(p1: PropertyRow): Any? {
        val property: Any? = p1.getProperty(p)
        if (property != null) {
            val rows: List<PropertyRow>? = predicates.asPropertyRows(property, f)
            if (rows != null) {
                var d: Double = i
                for (item in rows) {
                    val d2 = d
                    val property1: Any? = item.getProperty(q)
                    val d3: Double? = property1?.let { predicates.asDouble(it) }
                    // Elements without a number count as the initial value
                    val d4 = d3 ?: i
                    // r must return a Number. For example, with ArraySumFunction as r, i = 0 and
                    // element values 2 and 3, d goes 0, then 2, then 5.
                    val d5 = r(d2, d4) as Number
                    d = d5.toDouble()
                }
                val d2 = d
                val r2 = k(d2)
                if (r2 != null) {
                    return r2
                }
            }
        }
        // A missing property or an array asPropertyRows can't give falls through to k applied to
        // i, and so does k returning null for the folded value.
        return k(i)
    }

    override fun invoke(p1: Any?): Any? = evaluate(p1 as PropertyRow)
}
