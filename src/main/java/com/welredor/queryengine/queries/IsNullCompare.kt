/*
 * Tests a single value, returning true only when it is null.
 */
package com.welredor.queryengine.queries

internal object IsNullCompare : (Any?) -> Boolean {
    override fun invoke(it: Any?): Boolean = null == it
}
