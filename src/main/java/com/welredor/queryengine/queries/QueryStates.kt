/*
 * Wraps a map of query states keyed by query code. deserialize parses a JSON object of such
 * entries, and create wraps an existing map; both return a QueryStatesImpl.
 */
package com.welredor.queryengine.queries

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

abstract class QueryStates {

    internal abstract val queries: Map<String, QueryState>

    companion object {
        @JvmStatic
        fun deserialize(data: String): QueryStates {
            // Malformed JSON, or an entry missing a field that has no default, makes
            // kotlinx.serialization throw.
            val queries = Json.decodeFromString<Map<String, QueryState>>(data)
            return QueryStatesImpl(queries)
        }

        internal fun create(queries: Map<String, QueryState>): QueryStates = QueryStatesImpl(queries)
    }

    abstract fun segments(): Set<String>

    abstract fun tpdActivations(): Map<String, Map<String, Set<String>>>

    abstract fun serialize(): String
}
