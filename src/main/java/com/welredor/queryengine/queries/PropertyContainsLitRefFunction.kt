/*
 * Element test that is true only when predicates.asString of the input equals literal exactly, not
 * as a substring.
 */
package com.welredor.queryengine.queries

internal class PropertyContainsLitRefFunction(
    private val predicates: Predicates,
    private val literal: String
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val element: String? = predicates.asString(p1)
        return element == literal
    }
}
