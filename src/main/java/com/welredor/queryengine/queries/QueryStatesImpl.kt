package com.welredor.queryengine.queries

internal class QueryStatesImpl(
    private val states: Map<String, QueryState>
) : QueryStates() {
    override fun getStates(): Map<String, QueryState> =
        states

    override fun getSegments(): Set<String> =
        getStates().entries.asSequence().filter { it.value.isSegment }.map { it.key }.toSet()

    /**
     * Queries with no TPD activations are left out rather than mapped to empty values.
     */
    override fun getTpdActivations(): Map<String, Any> =
        getStates().entries.asSequence().filter { it.value.tpdActivations.isNotEmpty() }.fold(
            mutableMapOf(),
            { m, (k, v) -> m[k] = v.tpdActivations; m }
        )
}
