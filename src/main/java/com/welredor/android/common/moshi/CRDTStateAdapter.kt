/*
 * Converts CRDTState between Moshi and kotlinx.serialization. In both directions the raw JSON text
 * of one value goes through Json with the AhoCorasickAutomaton serializer, so Moshi never reads
 * the state's fields.
 */
package com.welredor.android.common.moshi

import com.welredor.queryengine.state.AhoCorasickAutomaton
import com.welredor.queryengine.state.CRDTState
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import kotlinx.serialization.json.Json
import okio.buffer
import okio.source
import java.io.ByteArrayInputStream

object CRDTStateAdapter {
    @FromJson
    fun fromJson(reader: JsonReader): CRDTState {
        return Json.decodeFromString(
            AhoCorasickAutomaton,
            reader.nextSource().readUtf8(),
        )
    }

    @ToJson
    fun toJson(
        writer: JsonWriter,
        state: CRDTState?,
    ) {
        // A null state is written as an empty state, not as JSON null.
        val resultState = state ?: CRDTState.empty()
        val resultBytes = Json.encodeToString(AhoCorasickAutomaton, resultState).toByteArray()
        // Passing a source makes Moshi insert the encoded text as raw JSON rather than quoting it
        // as a string.
        writer.value(ByteArrayInputStream(resultBytes).source().buffer())
    }
}
