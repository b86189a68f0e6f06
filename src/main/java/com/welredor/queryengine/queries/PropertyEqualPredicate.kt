/*
 * Row predicate that checks a property, read by path, for equality with a literal operand. The
 * operand's kind picks which Predicates conversion is applied to the property before comparing.
 */
package com.welredor.queryengine.queries

import com.welredor.queryengine.interpreter.Ast.Operand
import properties.PropertyRow

internal class PropertyEqualPredicate(
    private val propertyPath: List<String>,
    private val n: Operand,
    private val predicates: Predicates,
) : (PropertyRow?) -> Boolean {

    fun evaluate(it: PropertyRow?): Boolean {
        // A null row is false even for NullLiteral, so only a present row with a missing property
        // matches null.
        return if (it == null) {
            false
        } else {
            val property = it.getProperty(propertyPath)
            when (n) {
                is Operand.StringLiteral -> predicates.stringValue(property) == n.value
                is Operand.IntegerLiteral -> predicates.notBooleanIdPredicate(property) == n.value
                is Operand.DoubleLiteral -> predicates.notBooleanIdPredicate(property) == n.value
                is Operand.BooleanLiteral -> predicates.defaultPath(property) == n.value
                is Operand.NullLiteral -> property == null
                else -> throw IllegalArgumentException("invalid property type when comparing properties [$n]")
            }
        }
    }

    override fun invoke(p1: PropertyRow?): Boolean = evaluate(p1)
}
