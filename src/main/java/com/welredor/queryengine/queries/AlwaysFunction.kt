/*
 * Predicate that returns true for any input, null included.
 */
package com.welredor.queryengine.queries

// Matches everything
internal object AlwaysFunction : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return true
    }
}
