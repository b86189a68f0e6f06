/*
 * Converts a Style to and from a JSON object with the keys backgroundColor, displayDate and
 * categoryBackgroundColor. fromJson records in a bit mask which keys arrived. It then calls the
 * plain Style constructor when all three are present, or otherwise a default-argument constructor
 * found by reflection and cached in constructorRef. toJson writes all three keys in a fixed order.
 */
package sg.com.selsadex.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * [StyleJsonAdapter] is an implementation of [JsonAdapter] designed to parse a [Style]
 * object from a JSON string into the [Style] class.
 */
class StyleJsonAdapter(moshi: Moshi) : JsonAdapter<Style>() {
    /**
     * selectName returns a matched key's position in this list, so the branches 0, 1 and 2 in
     * fromJson must follow this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "backgroundColor",
        "displayDate",
        "categoryBackgroundColor"
    )
    @Volatile
    private var constructorRef: Constructor<Style>? = null

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "backgroundColor"
    )
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        emptySet(), "displayDate"
    )
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("Style")
        append(')')
    }

    override fun fromJson(reader: JsonReader): Style {
        var displayDate: Boolean? = false
        reader.beginObject()
        // Each cleared bit marks a property that was present in the JSON
        var mask0 = -1
        var backgroundColor: String? = null
        var categoryBackgroundColor: String? = null
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped with their values; a repeated key is read again
            // and its last value wins.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws here instead of falling back to a default.
                    backgroundColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "backgroundColor", "backgroundColor", reader
                    )
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    displayDate = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "displayDate",
                        "displayDate", reader
                    )
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    categoryBackgroundColor =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "categoryBackgroundColor", "categoryBackgroundColor", reader
                        )
                    mask0 = mask0 and 4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing bits 0, 1 and 2 of -1 gives -8 (binary ...11111000), so this branch runs only
        // when all three keys were read.
        if (mask0 == -8) {
            return Style(
                backgroundColor = backgroundColor as String,
                displayDate = displayDate!!,
                categoryBackgroundColor = categoryBackgroundColor as String
            )
        }
        // Some properties are missing, so use the synthetic constructor that applies the defaults
        val localConstructor: Constructor<Style> = this.constructorRef
            ?: Style::class.java.getDeclaredConstructor(
                String::class.java,
                Boolean::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Each low bit still set in mask0 tells Kotlin's default-argument constructor to use that
        // parameter's default. For example, with displayDate absent, mask0 is -1 & ~1 & ~4 = -6,
        // which leaves only bit 1 set. The trailing null fills the marker parameter.
        return localConstructor.newInstance(
            backgroundColor,
            displayDate,
            categoryBackgroundColor,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: Style?) {
        // Null is rejected; to write nullable values, wrap the adapter with nullSafe().
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("backgroundColor")
        stringAdapter.toJson(writer, value.backgroundColor)
        writer.name("displayDate")
        booleanAdapter.toJson(writer, value.displayDate)
        writer.name("categoryBackgroundColor")
        stringAdapter.toJson(writer, value.categoryBackgroundColor)
        writer.endObject()
    }
}
