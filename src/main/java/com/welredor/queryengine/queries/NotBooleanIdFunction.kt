/*
 * Negates a Boolean input but maps null to false, not true; a non-Boolean input fails the cast.
 */
package com.welredor.queryengine.queries

internal object NotBooleanIdFunction : (Any?) -> Any? {
    @Suppress("NOTHING_TO_INLINE")
    inline fun evaluate(b: Boolean?): Boolean {
        return if (b != null) {
            !b
        } else {
            false
        }
    }

    override fun invoke(p1: Any?): Any? = evaluate(p1 as Boolean?)
}
