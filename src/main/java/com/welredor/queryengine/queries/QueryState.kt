/*
 * Holds one query's serializable snapshot: a checksum, its CRDT state (Null by default), its
 * result and its activation sets keyed by string.
 */
package com.welredor.queryengine.queries

import com.welredor.queryengine.state.CRDTState
import com.welredor.queryengine.state.CRDTStateSerializer
import kotlinx.serialization.Serializable

@Serializable
data class QueryState(
    val checksum: String,
    @Serializable(with = CRDTStateSerializer::class)
    val state: CRDTState = CRDTState.Null,
    val result: QueryResult,
    val activations: Map<String, Set<String>>
) {
    /**
     * Reduces the query result to its boolean flag.
     */
    fun segmentResult(): Boolean = result.result
}
