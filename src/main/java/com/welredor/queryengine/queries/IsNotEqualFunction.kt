package com.welredor.queryengine.queries

import com.welredor.queryengine.interpreter.Expression.Operand

/**
 * Tests an input for inequality with the literal operand n, converting it by the helper that
 * matches n's kind and comparing with !=. A NullLiteral matches any non-null input. The function
 * returns only from inside the when, so each Operand subtype needs a branch here.
 */
internal class IsNotEqualFunction(
    private val n: Operand,
    private val predicates: Predicates
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val a: Any? = p1
        when (val e: Operand = n) {
            is Operand.StringLiteral -> {
                return predicates.asString(a) != e.value
            }

            is Operand.IntegerLiteral -> {
                return predicates.asDouble(a) != e.value
            }

            is Operand.DoubleLiteral -> {
                return predicates.asDouble(a) != e.value
            }

            is Operand.BooleanLiteral -> {
                return predicates.asBoolean(a) != e.value
            }

            is Operand.NullLiteral -> {
                return a != null
            }
        }
    }
}
