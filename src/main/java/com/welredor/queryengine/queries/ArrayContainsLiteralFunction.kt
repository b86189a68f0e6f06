/*
 * Element test that is true when predicates.asString of the element equals literal exactly.
 */
package com.welredor.queryengine.queries

internal class ArrayContainsLiteralFunction(
    private val predicates: Predicates,
    private val literal: String
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val element: String? = predicates.asString(p1)
        return element == literal
    }
}
