/*
 * Wraps a query value as either a boolean or a number, and each kind converts to the other. True
 * maps to 1 and false to 0, while any nonzero number reads as true. The companion's invoke
 * overloads let callers write QueryResultType(x).
 */
package com.welredor.queryengine.queries

import kotlin.jvm.JvmInline

internal sealed interface QueryResultType {
    fun asBoolean(): Boolean
    fun asNumber(): Number

    @JvmInline
    value class BooleanResult(val value: Boolean) : QueryResultType {
        override fun asBoolean(): Boolean = value
        override fun asNumber(): Number = if (value) 1 else 0
    }

    @JvmInline
    value class NumberResult(val value: Number) : QueryResultType {
        /**
         * NaN is not equal to 0.0, so a NaN value reads as true.
         */
        override fun asBoolean(): Boolean = value.toDouble() != 0.0
        override fun asNumber(): Number = value
    }

    companion object {
        operator fun invoke(boolean: Boolean): QueryResultType = BooleanResult(boolean)
        operator fun invoke(number: Number): QueryResultType = NumberResult(number)
    }
}
