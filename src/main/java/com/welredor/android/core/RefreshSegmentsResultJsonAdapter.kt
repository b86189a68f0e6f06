/*
 * Converts RefreshSegmentsResult to and from a JSON object with a "segments" string list and a
 * "status" string. Two child adapters for those types are fetched from the Moshi instance once, at
 * construction, and do the value work. fromJson matches each key against a fixed option table,
 * skips unknown keys and throws if either field is null or missing. toJson writes both fields in a
 * fixed order.
 */
package com.welredor.android.core

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress(
    "DEPRECATION",
    "unused",
    "ReplaceJavaStaticMethodWithKotlinAnalog",
)
internal class RefreshSegmentsResultJsonAdapter(moshi: Moshi) : JsonAdapter<RefreshSegmentsResult>() {
    /**
     * The order here sets the indices that selectName returns (0 for "segments", 1 for "status"),
     * so reordering the names means changing the when branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("segments", "status")
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "segments")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "status")

    public override fun fromJson(reader: JsonReader): RefreshSegmentsResult {
        var segments: List<String>? = null
        var status: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws here instead of leaving the field unset; if a
                    // key repeats, the last value wins because the variable is simply assigned
                    // again.
                    segments = listOfStringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("segments", "segments", reader)
                }
                1 -> {
                    status = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("status", "status", reader)
                }
                -1 -> {
                    /* Unknown name, skip it. */
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absence is checked only after the whole object is read; for example {"segments":[]}
        // parses the list, then throws missingProperty for "status".
        return RefreshSegmentsResult(
            segments = segments ?: throw Util.missingProperty("segments", "segments",
                reader),
            status = status ?: throw Util.missingProperty("status", "status", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: RefreshSegmentsResult?) {
        // Only non-null values are written; callers that need to write nulls wrap this adapter
        // with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("segments")
        listOfStringAdapter.toJson(writer, value_.segments)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.endObject()
    }

    public override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("RefreshSegmentsResult").append(')')
    }
}
