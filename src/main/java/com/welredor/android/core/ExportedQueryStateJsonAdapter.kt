/*
 * A Moshi adapter for ExportedQueryState. It looks up adapters for the hash string, the nullable
 * local state and an untyped value, then loops over the object's keys and matches each one by
 * index. The hash must be present and non-null, while local and state_sync stay null when absent.
 * Writing emits all three keys in a fixed order.
 */
package com.welredor.android.core

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import querystate.ExportedQueryLocalState

@Suppress("DEPRECATION")
internal class ExportedQueryStateJsonAdapter(moshi: Moshi) : JsonAdapter<ExportedQueryState>() {
    /**
     * The position of each name is the index that selectName returns and that the when in fromJson
     * switches on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "hash", "local", "state_sync"
    )
    
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "hash")

    private val nullableExportedQueryLocalStateAdapter: JsonAdapter<ExportedQueryLocalState?> =
        moshi.adapter(ExportedQueryLocalState::class.java, emptySet(), "local")

    /**
     * With Any as the target type, Moshi decodes the value into plain maps, lists, strings,
     * numbers, booleans or null.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java,
        emptySet(), "stateSync")

    override fun fromJson(reader: JsonReader): ExportedQueryState {
        reader.beginObject()
        var hash: String? = null
        var local: ExportedQueryLocalState? = null
        var stateSync: Any? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for "hash" fails here, because the property is non-null.
                0 -> hash = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hash",
                        "hash", reader)
                1 -> local = nullableExportedQueryLocalStateAdapter.fromJson(reader)
                2 -> stateSync = nullableAnyAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A hash that never appeared fails only after the whole object has been read. An absent
        // local or state_sync simply stays null.
        return ExportedQueryState(
                hash = hash ?: throw Util.missingProperty("hash", "hash", reader),
                local = local,
                stateSync = stateSync
            )
    }

    override fun toJson(writer: JsonWriter, value_: ExportedQueryState?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("hash")
        stringAdapter.toJson(writer, value_.hash)
        writer.name("local")
        nullableExportedQueryLocalStateAdapter.toJson(writer, value_.local)
        writer.name("state_sync")
        nullableAnyAdapter.toJson(writer, value_.stateSync)
        writer.endObject()
    }

    /**
     * A capacity of 40 equals the length of "GeneratedJsonAdapter(ExportedQueryState)": 21 + 18 +
     * 1.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("ExportedQueryState").append(')')
    }
}
