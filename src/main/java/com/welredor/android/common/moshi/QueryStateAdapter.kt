/*
 * Reads and writes QueryState mainly through kotlinx.serialization, with a field-by-field Moshi
 * reader as a fallback for decoding. fromJson first decodes a peeked copy of the value. Only if
 * that throws SerializationException does it walk the same object with the adapters that Moshi
 * passes as extra @FromJson parameters. toJson always uses the kotlinx encoding and inserts the
 * text as raw JSON.
 */
package com.welredor.android.common.moshi

import com.welredor.queryengine.queries.BooleanValue
import com.welredor.queryengine.queries.QueryState
import com.welredor.queryengine.state.CRDTState
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import com.squareup.moshi.internal.Util
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import okio.buffer
import okio.source
import java.io.ByteArrayInputStream

object QueryStateAdapter {
    /**
     * The order matters because selectName returns the position in this list. The when below maps
     * 0 to 3 onto checksum, state, result and activations.
     */
    private val propertyOptions =
        JsonReader.Options
            .of(
                "checksum",
                "state",
                "result",
                "activations",
            )

    @FromJson
    fun fromJson(
        reader: JsonReader,
        stringAdapter: JsonAdapter<String>,
        mapOfStringAnyAdapter: JsonAdapter<Map<String, Any>>,
        mapOfStringSetOfStringAdapter: JsonAdapter<Map<String, Set<String>>>,
        stateAdapter: JsonAdapter<CRDTState>,
    ): QueryState {
        try {
            // peekJson leaves the real reader where it is, so after a failed decode the fallback
            // still starts at the beginning of the same object.
            val queryState = Json.decodeFromString(QueryState.serializer(), reader.peekJson().nextSource().readUtf8())

            // Consume the value that was only peeked above
            reader.nextSource()

            return queryState
        } catch (e: SerializationException) {
            var checksum: String? = null
            var state: CRDTState = CRDTState.empty()
            var result: Map<String, Any>? = null
            var activations: Map<String, Set<String>>? = null

            reader.beginObject()

            while (reader.hasNext()) {
                val index = reader.selectName(propertyOptions)
                when (index) {
                    0 -> checksum = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "checksum",
                        "checksum",
                        reader,
                    )

                    // state is the only optional field: a JSON null or an absent key leaves it as
                    // an empty CRDTState.
                    1 -> state = stateAdapter.fromJson(reader) ?: CRDTState.empty()

                    2 -> result = mapOfStringAnyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("result", "result", reader)

                    3 -> activations =
                        mapOfStringSetOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "activations",
                            "activations",
                            reader,
                        )

                    -1 -> {
                        // Unknown keys are skipped together with their values, so extra fields do
                        // not stop decoding.
                        reader.skipName()
                        reader.skipValue()
                    }
                }
            }

            reader.endObject()

            // A missing checksum, result or activations throws. From result only the entry named
            // "result" is kept: {"result": true} gives BooleanValue(true), while a missing or
            // non-Boolean entry such as "yes" gives false.
            return QueryState(
                checksum = checksum ?: throw Util.missingProperty("checksum", "checksum", reader),
                state = state,
                result =
                    BooleanValue(
                        (result ?: throw Util.missingProperty("result", "result", reader))["result"] as? Boolean
                            ?: false,
                    ),
                activations = activations ?: throw Util.missingProperty("activations", "activations", reader),
            )
        }
    }

    @ToJson
    fun toJson(
        writer: JsonWriter,
        value: QueryState?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        val resultBytes = Json.encodeToString(QueryState.serializer(), value).toByteArray()
        writer.value(ByteArrayInputStream(resultBytes).source().buffer())
    }
}
