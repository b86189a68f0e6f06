/*
 * Tests an input against the literal operand n. The input is converted by whichever of asString,
 * asDouble or asBoolean matches the literal's kind and compared with ==. Integer and double
 * literals both go through asDouble, and a NullLiteral matches only a null input.
 */
package com.welredor.queryengine.queries

import com.welredor.queryengine.interpreter.Expression.Operand

internal class IsEqualFunction(
    private val n: Operand,
    private val predicates: Predicates
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val a: Any? = p1
        return when (val e: Operand = n) {
            is Operand.StringLiteral -> {
                predicates.asString(a) == e.value
            }

            is Operand.IntegerLiteral -> {
                predicates.asDouble(a) == e.value
            }

            is Operand.DoubleLiteral -> {
                predicates.asDouble(a) == e.value
            }

            is Operand.BooleanLiteral -> {
                predicates.asBoolean(a) == e.value
            }

            is Operand.NullLiteral -> {
                a == null
            }
        }
    }

}
