/*
 * Pairs a user's query states with mutable copies of each query's activation map, which create
 * builds from a QueryStates. setSegmentActivation writes new segment ids into those copies, and
 * internalStateMap rebuilds QueryStates carrying them, so the updates show through that getter and
 * not through internalQueryStates.
 */
package com.welredor.queryengine.queries

import com.welredor.queryengine.state.CRDTState

data class UserState(
    internal val internalQueryStates: Map<String, QueryState>,
    val externalStateMap: Map<String, CRDTState>,
    val effects: QueryEffect,
    private val tpdActivations: MutableMap<String, MutableMap<String, MutableSet<String>>>
) {
    companion object {
        @JvmStatic
        fun create(
            internalStateMap: QueryStates,
            externalStateMap: Map<String, CRDTState>,
            effects: QueryEffect
        ): UserState =
            UserState(
                internalStateMap.queries,
                externalStateMap,
                effects,
                tpdActivations = internalStateMap.queries.mapValues { (_, queryState) ->
                    queryState.activations.mapValues { it.value.toMutableSet() }.toMutableMap()
                }.toMutableMap()
            )
    }
    /**
     * Each read builds a fresh QueryStates; a query with no activation entry gets an empty map.
     */
    val internalStateMap: QueryStates
        get() = QueryStates.create(internalQueryStates.mapValues { (queryCode, queryState) ->
            queryState.copy(activations = tpdActivations[queryCode]?.mapValues { it.value } ?: emptyMap())
        })

    internal fun setSegmentActivation(dpid: String, tpdSegmentId: String, queryCode: String) {
        // Activations are recorded only for query codes already present, so unknown codes are
        // dropped.
        internalQueryStates[queryCode]?.let {
            val queryTpdActivations = tpdActivations.getOrPut(queryCode) { mutableMapOf() }
            val activations = queryTpdActivations.getOrPut(dpid) { mutableSetOf() }
            // Adding an id that is already present leaves a single entry, since activations is a
            // set.
            activations.add(tpdSegmentId)
        }
    }
}
