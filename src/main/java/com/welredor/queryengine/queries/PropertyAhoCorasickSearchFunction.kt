/*
 * True when the row's property at ps, converted by predicates.asString, is accepted by
 * predicates.matchesAhoCorasick with the automaton fsm. A null row, a missing property or a null
 * string yields false.
 */
package com.welredor.queryengine.queries

import properties.PropertyRow

internal class PropertyAhoCorasickSearchFunction(
    private val ps: List<String>,
    private val predicates: Predicates,
    private val fsm: AhoCorasickAutomaton
) : (Any?) -> Any? {
    fun evaluate(p1: PropertyRow?): Boolean {
        val a: Any? = p1?.getProperty_(ps)
        val string: String? = a?.let { predicates.asString(it) }
        if (p1 != null && a != null && string != null) {
            return predicates.matchesAhoCorasick(fsm = fsm, input = string)
        } else {
            return false
        }
    }

    override fun invoke(p1: Any?): Any? = evaluate(p1 as PropertyRow?)
}
