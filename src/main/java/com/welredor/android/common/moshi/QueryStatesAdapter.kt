/*
 * Maps QueryStates to and from a JSON object of query states keyed by string. Each entry is
 * handled by the injected Map<String, QueryState> adapter.
 */
package com.welredor.android.common.moshi

import com.welredor.queryengine.queries.QueryState
import com.welredor.queryengine.queries.QueryStates
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import com.squareup.moshi.internal.Util

object QueryStatesAdapter {
    @FromJson
    fun fromJson(
        reader: JsonReader,
        mapOfStringQueryStateAdapter: JsonAdapter<Map<String, QueryState>>,
    ): QueryStates {
        val map = mapOfStringQueryStateAdapter.fromJson(reader)

        // A JSON null produces no map and is reported as a missing "queries" property instead of
        // becoming an empty QueryStates.
        return QueryStates.from(map ?: throw Util.missingProperty("queries", "queries", reader))
    }

    @ToJson
    fun toJson(
        writer: JsonWriter,
        value: QueryStates?,
        mapOfStringQueryStateAdapter: JsonAdapter<Map<String, QueryState>>,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Only the queries map is written, which is the same shape fromJson reads back.
        mapOfStringQueryStateAdapter.toJson(writer, value.queries)
    }
}
