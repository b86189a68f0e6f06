/*
 * Maps Style to and from a JSON object with the keys backgroundColor, displayDate and
 * categoryBackgroundColor. The two color strings share one nullable String adapter, and the date
 * flag uses a boxed nullable Boolean adapter. fromJson clears one mask bit per key seen and uses
 * the direct constructor only when all three keys appeared. Otherwise the cached reflective
 * constructor supplies defaults for the missing ones. toJson writes all three keys.
 */
package sg.com.selsadex.network.model.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StyleJsonAdapter(moshi: Moshi) : JsonAdapter<Style>() {
    private val options: JsonReader.Options = JsonReader.Options.of("backgroundColor",
            "displayDate", "categoryBackgroundColor")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "backgroundColor")

    /**
     * The boxed Boolean type matches the nullable displayDate property and the Boolean object
     * parameter used in the reflective constructor lookup.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "displayDate")

    @Volatile
    private var constructorRef: Constructor<Style>? = null

    override fun fromJson(reader: JsonReader): Style {
        var mask0 = -1
        var backgroundColor: String? = null
        // Starts as null rather than the class default of true. If displayDate is absent, its bit
        // stays set, and the constructor substitutes the default for this value.
        var displayDate: Boolean? = null
        var categoryBackgroundColor: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    backgroundColor = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    displayDate = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    categoryBackgroundColor = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 has bits 0 to 2 cleared; e.g. JSON with only displayDate gives -1 & ~2 =
        // 0xfffffffd, so both colors fall back to their defaults.
        if (mask0 == 0xfffffff8.toInt()) {
            return Style(backgroundColor, displayDate, categoryBackgroundColor)
        }
        val localConstructor: Constructor<Style> = this.constructorRef ?:
                Style::class.java.getDeclaredConstructor(String::class.java, Boolean::class.javaObjectType,
                String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The trailing arguments are the mask, which picks the parameters that get defaults, and
        // null for the marker parameter.
        return localConstructor.newInstance(backgroundColor, displayDate, categoryBackgroundColor,
                mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: Style?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("backgroundColor")
        nullableStringAdapter.toJson(writer, value_.backgroundColor)
        writer.name("displayDate")
        nullableBooleanAdapter.toJson(writer, value_.displayDate)
        writer.name("categoryBackgroundColor")
        nullableStringAdapter.toJson(writer, value_.categoryBackgroundColor)
        writer.endObject()
    }

    override fun toString(): String = buildString(32) {
            append("GeneratedJsonAdapter(").append("Style").append(')')
        }
}
