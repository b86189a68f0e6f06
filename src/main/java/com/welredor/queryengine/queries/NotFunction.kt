/*
 * Negates f's result, which must be a Boolean or the cast throws.
 */
package com.welredor.queryengine.queries

internal class NotFunction(val f: (Any?) -> Any?) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return !(f(p1) as Boolean)
    }
}
