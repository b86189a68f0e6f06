package com.welredor.queryengine.queries

internal class NotFunction(val f: (Any?) -> Any?) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val it = p1
        // f must return a non-null Boolean, otherwise the cast throws.
        return !(f(it) as Boolean)
    }
}
