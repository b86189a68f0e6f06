/*
 * Converts Sash to and from a JSON object with a single "style" key and hands the value to Moshi's
 * Style adapter. While reading, fromJson records in a bit mask which properties it saw. If style
 * was read, it calls the constructor directly; otherwise it calls Sash's synthetic defaults
 * constructor through reflection. That constructor is looked up once and cached in a volatile
 * field that later calls share.
 */
package sg.com.selsadex.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SashJsonAdapter(moshi: Moshi) : JsonAdapter<Sash>() {
    private val options = JsonReader.Options.of("style")
    private val styleAdapter = moshi.adapter<Style>(Style::class.java, emptySet(), "style")

    @Volatile
    private var constructorRef: Constructor<Sash>? = null

    override fun fromJson(reader: JsonReader): Sash {
        reader.beginObject()
        // Bit cleared for each property read from JSON; set bits fall back to defaults.
        var mask0 = -1
        var style: Style? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for style is rejected here rather than replaced by the default.
                    style = styleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("style", "style", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, after style is read, -1 and 0xfffffffe leaves exactly 0xfffffffe, so every
        // property was present and no default is needed.
        if (mask0 == 0xfffffffe.toInt()) {
            return Sash(style = style as Style)
        }
        val localConstructor: Constructor<Sash> = this.constructorRef
            ?: Sash::class.java.getDeclaredConstructor(
                Style::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // With mask -1, meaning style was absent, the defaults constructor ignores the null
        // argument and uses Style().
        return localConstructor.newInstance(style, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: Sash?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("style")
        styleAdapter.toJson(writer, value_.style)
        writer.endObject()
    }

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("Sash").append(')')
    }
}
