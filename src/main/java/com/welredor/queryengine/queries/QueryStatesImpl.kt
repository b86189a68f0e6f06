/*
 * Holds a map of query states keyed by state key. It derives the segment keys from queries whose
 * segmentResult is true, collects the non-empty activations per key, and serializes the whole map
 * to JSON.
 */
package com.welredor.queryengine.queries

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

internal class QueryStatesImpl(
    private val states: Map<String, QueryState>
) : QueryStates() {
    override val queries: Map<String, QueryState> =
        states

    override fun segments(): Set<String> =
        queries.entries.asSequence().filter { it.value.segmentResult() }.map { it.key }.toSet()

    override fun tpdActivations(): Map<String, Map<String, Set<String>>> =
        queries.entries.asSequence().filter { it.value.activations.isNotEmpty() }.fold(
            mutableMapOf(),
            { m, (k, v) -> m[k] = v.activations; m }
        )

    override fun serialize(): String =
        Json.encodeToString(queries)
}
