/*
 * Lets values marked with @WrapToString carry nested JSON as text. On read, an array or object is
 * turned into its JSON string. On write, the string is emitted unquoted into the output, so it
 * must already be valid JSON.
 */
package com.welredor.android.core

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import java.nio.charset.Charset

class StringWrapperAdapter {

    @FromJson
    @WrapToString
    fun fromJson(
        jsonReader: JsonReader,
        listAdapter: JsonAdapter<List<*>>,
        mapAdapter: JsonAdapter<Map<*, *>>,
    ): Any =
        when (jsonReader.peekJson().readJsonValue() is List<*>) {
            // The type test runs on a peeked copy, so the real reader still sits at the value
            // here; any value that is not a list goes through the map adapter.
            true -> listAdapter.toJson(listAdapter.fromJsonValue(jsonReader.readJsonValue()))
            false -> mapAdapter.toJson(mapAdapter.fromJsonValue(jsonReader.readJsonValue()))
        }

    @ToJson
    fun toJson(
        writer: JsonWriter,
        @WrapToString value: Any,
    ) {
        // Writing through valueSink puts the text into the output as-is rather than as a quoted
        // string; a value that is not a String throws ClassCastException.
        writer.valueSink().writeString(value as String, Charset.defaultCharset()).emit().close()
    }
}
