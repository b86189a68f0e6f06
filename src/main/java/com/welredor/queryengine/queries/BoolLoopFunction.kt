/*
 * Holds fs and shortCircuit so that Predicates.boolLoopRun runs them on each input value.
 */
package com.welredor.queryengine.queries

internal class BoolLoopFunction(
    private val fs: List<(Any?) -> Any?>,
    private val shortCircuit: Boolean
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return Predicates.boolLoopRun(fs = fs, shortCircuit = shortCircuit, value = p1)
    }
}
