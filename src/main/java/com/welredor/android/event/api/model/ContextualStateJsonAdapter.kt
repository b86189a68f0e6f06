/*
 * Converts ContextualState to and from a JSON object with the keys cohorts, activations,
 * contextual_data and requires_segmentation, handing each value to a Moshi adapter built once in
 * the constructor. Reading collects the four values and a bitmask that records whether
 * requires_segmentation appeared. It then picks either the plain constructor or a default-argument
 * constructor found by reflection and cached in constructorRef. Writing always emits all four keys
 * in a fixed order.
 */
package com.welredor.android.event.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ContextualStateJsonAdapter(moshi: Moshi) : JsonAdapter<ContextualState>() {
    /**
     * selectName returns the position of the matched key in this list, so the numbered branches in
     * fromJson depend on this order; -1 means the key is not listed.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cohorts",
            "activations", "contextual_data", "requires_segmentation")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "cohorts")

    private val nullableMapOfStringListOfStringAdapter: JsonAdapter<Map<String,
            List<String>>?> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            Types.newParameterizedType(List::class.java, String::class.java)), emptySet(), "activations")

    private val nullableMapOfStringNullableAnyAdapter:
            JsonAdapter<Map<String, Any?>?> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            Any::class.java), emptySet(), "contextualData")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(),
            "requiresSegmentation")

    /**
     * Caches the reflective constructor lookup. Volatile makes a value stored by one thread
     * visible to others, and concurrent first calls may each perform the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ContextualState>? = null

    override fun fromJson(reader: JsonReader): ContextualState? {
        // All bits start set, and only bit 3 (value 8) is ever cleared, when requires_segmentation
        // is read; -1 with that bit cleared is 0xfffffff7.
        var _mask = -1
        var cohorts: List<String>? = null
        var activations: Map<String, List<String>>? = null
        var contextualData: Map<String, Any?>? = null
        var requiresSegmentation: Boolean? = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> cohorts = nullableListOfStringAdapter.fromJson(reader)
                1 -> activations = nullableMapOfStringListOfStringAdapter.fromJson(reader)
                2 -> contextualData = nullableMapOfStringNullableAnyAdapter.fromJson(reader)
                3 -> {
                    // An explicit JSON null for this key throws instead of being stored, so the
                    // boolean is non-null whenever the mask bit has been cleared.
                    requiresSegmentation = booleanAdapter.fromJson(reader) ?: throw Util
                            .unexpectedNull("requiresSegmentation", "requires_segmentation", reader)
                    _mask = _mask and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A mask equal to 0xfffffff7 means requires_segmentation was present, so the direct
        // constructor is used. Otherwise the mask is still -1 and is passed to the synthetic
        // constructor, where Kotlin uses the mask bits to choose which parameters take their
        // declared defaults.
        return if (_mask == 0xfffffff7.toInt()) {
            ContextualState(cohorts, activations, contextualData, requiresSegmentation!!)
        } else {
            // The lookup needs the four parameter types plus the Int mask and the marker type; the
            // trailing null passed to newInstance fills the marker slot.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ContextualState> = this.constructorRef ?:
            ContextualState::class.java.getDeclaredConstructor(List::class.java, Map::class.java,
                    Map::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(cohorts, activations, contextualData, requiresSegmentation,
                    _mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ContextualState?) {
        // Null values are refused here, so callers that need null output must wrap the adapter
        // with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("cohorts")
        nullableListOfStringAdapter.toJson(writer, value_.cohorts)
        writer.name("activations")
        nullableMapOfStringListOfStringAdapter.toJson(writer, value_.activations)
        writer.name("contextual_data")
        nullableMapOfStringNullableAnyAdapter.toJson(writer, value_.contextualData)
        writer.name("requires_segmentation")
        booleanAdapter.toJson(writer, value_.requiresSegmentation)
        writer.endObject()
    }

    override fun toString(): String {
        // 37 is only the initial capacity of the builder.
        return buildString(37) {
            append("GeneratedJsonAdapter(").append("ContextualState").append(')')
        }
    }
}
