/*
 * A Moshi adapter for ExportedUserState that reads a required "queries" map and an optional
 * "effects" map. When "effects" is present, it builds the object with the normal constructor. When
 * "effects" is absent, it builds the object through the Kotlin synthetic default-argument
 * constructor, found by reflection and cached. The bit mask tells the two cases apart.
 */
package com.welredor.android.core

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
internal class ExportedUserStateJsonAdapter(moshi: Moshi) : JsonAdapter<ExportedUserState>() {
    /**
     * This caches the reflective constructor after its first lookup. If two threads race, both
     * store an equivalent constructor, so the later write is harmless.
     */
    @Volatile
    private var constructorRef: Constructor<ExportedUserState>? = null

    private val options: JsonReader.Options = JsonReader.Options.of(
        "queries", "effects"
    )
    
    private val mapOfStringExportedQueryStateAdapter: JsonAdapter<Map<String, ExportedQueryState>> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            ExportedQueryState::class.java), emptySet(), "queries")

    private val nullableMapOfStringNullableAnyAdapter: JsonAdapter<Map<String, Any?>?> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            Any::class.java), emptySet(), "effects")

    override fun fromJson(reader: JsonReader): ExportedUserState {
        reader.beginObject()
        var queries: Map<String, ExportedQueryState>? = null
        var effects: Map<String, Any?>? = null
        // Bit 1 (value 2) of this mask stands for effects. A value of -1 has the bit set, which
        // asks for the default. A value of -3 is -1 with that bit cleared (-1 & ~2).
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for "queries" is rejected at once. An absent "queries" is
                // caught only when the object is built.
                0 -> queries = mapOfStringExportedQueryStateAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("queries", "queries", reader)
                1 -> {
                    // An explicit JSON null still counts as present, so effects is set to null
                    // directly rather than through the default.
                    effects = nullableMapOfStringNullableAnyAdapter.fromJson(reader)
                    // Mark "effects" as present so its default is not applied
                    mask0 = -3
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Here the constructor's own default is never needed, so the reflective path is skipped.
        if (mask0 == -3) {
            return ExportedUserState(
                queries = queries ?: throw Util.missingProperty("queries", "queries", reader),
                effects = effects
            )
        }
        // "effects" was absent: go through the synthetic constructor that applies defaults
        val localConstructor: Constructor<ExportedUserState> = this.constructorRef
            ?: ExportedUserState::class.java.getDeclaredConstructor(
                Map::class.java, Map::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The arguments follow the synthetic signature: both maps, then the mask (-1, so effects
        // takes its default), then null for the marker parameter.
        return localConstructor.newInstance(
            queries ?: throw Util.missingProperty("queries", "queries", reader),
            effects,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: ExportedUserState?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("queries")
        mapOfStringExportedQueryStateAdapter.toJson(writer, value_.queries)
        writer.name("effects")
        nullableMapOfStringNullableAnyAdapter.toJson(writer, value_.effects)
        writer.endObject()
    }

    /**
     * A capacity of 39 equals the length of "GeneratedJsonAdapter(ExportedUserState)": 21 + 17 +
     * 1.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("ExportedUserState").append(')')
    }
}
