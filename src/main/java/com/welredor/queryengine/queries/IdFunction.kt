/*
 * Identity mapping that returns its input unchanged, null included.
 */
package com.welredor.queryengine.queries

internal object IdFunction : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = p1
}
