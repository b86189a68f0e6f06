/*
 * A Moshi adapter for the generic CoreResult. It looks up one adapter for the single type argument
 * T and one for the nullable error string. It then reads and writes an object whose "right" key
 * carries the result and whose "left" key carries the error, skipping unknown keys on read.
 */
package com.welredor.android.core

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

@Suppress("DEPRECATION")
internal class CoreResultJsonAdapter<T>(moshi: Moshi, types: Array<out Type>) : JsonAdapter<CoreResult<T>>() {
    // Checked before any adapter is looked up with types[0]
    init {
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type " +
                    "variables [T], but received ${types.size}"
        }
    }

    /**
     * The option indices drive the when in fromJson: 0 is "right", 1 is "left", and -1 is any
     * other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "right", "left"
    )
    
    private val nullableTNullableAnyAdapter: JsonAdapter<T> = moshi.adapter<T>(types[0],
        emptySet(), "result")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "error")

    override fun fromJson(reader: JsonReader): CoreResult<T> {
        var result: T? = null
        var error: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> result = nullableTNullableAnyAdapter.fromJson(reader)
                1 -> error = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // No missing-key check is made here: if "right" never appears, result stays null and the
        // unchecked cast passes that null to the data class.
        return CoreResult<T>(
            result = result as T,
            error = error
        )
    }

    override fun toJson(writer: JsonWriter, value_: CoreResult<T>?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("right")
        nullableTNullableAnyAdapter.toJson(writer, value_.result)
        writer.name("left")
        nullableStringAdapter.toJson(writer, value_.error)
        writer.endObject()
    }

    /**
     * A capacity of 32 is the exact length of "GeneratedJsonAdapter(CoreResult)": 21 characters of
     * prefix, 10 of name and 1 closing parenthesis.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("CoreResult").append(')')
    }
}
