/*
 * Element test that is true when predicates.asString of the element equals value; a null
 * conversion never matches.
 */
package com.welredor.queryengine.queries

internal class ArrayContainsValueFunction(
    private val predicates: Predicates,
    private val value: String
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val element: String? = predicates.asString(p1)
        return element == value
    }
}
