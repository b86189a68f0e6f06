/*
 * Maps AlertData to and from a JSON object whose color key holds backgroundColor and whose other
 * four keys match their property names. Reading keeps a nullable local per property and a mask
 * whose low five bits are cleared as keys arrive. A complete object goes to the constructor
 * directly, and a partial one goes to the cached default-argument constructor, which turns each
 * missing property into an empty string. Unknown keys are skipped, and a JSON null for any known
 * key throws.
 */
package sg.com.selsadex.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AlertDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AlertData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("textColor",
        "color",
        "title",
        "url",
        "label")

    /**
     * One string adapter serves all five properties.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "textColor")

    /**
     * Looked up once, on the first object that lacks a key, then reused.
     */
    @Volatile
    private var constructorRef: Constructor<AlertData>? = null

    override fun fromJson(reader: JsonReader): AlertData {
        var textColor: String? = null
        var backgroundColor: String? = null
        var title: String? = null
        var url: String? = null
        var label: String? = null
        // Each cleared bit marks a property that was present in the JSON.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    textColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "textColor",
                        "textColor",
                        reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    backgroundColor =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "backgroundColor",
                            "color",
                            reader)
                    // backgroundColor clears bit 1 because color is second in options.
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "title",
                        "title",
                        reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url",
                        "url",
                        reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label",
                        "label",
                        reader)
                    mask = mask and 0xffffffef.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value too leaves the reader at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 means bits 0 to 4 are all cleared. For {"title":"Hi"} only bit 2 is cleared,
        // the mask is 0xfffffffb, and the other four properties come back empty.
        if (mask == 0xffffffe0.toInt()) {
            return AlertData(textColor!!, backgroundColor!!, title!!, url!!, label!!)
        } else {
            val localConstructor: Constructor<AlertData>? =
                constructorRef ?: AlertData::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // The properties still null are paired with set mask bits, so AlertData's defaults
            // replace them; the final null fills the marker parameter.
            val `object` = localConstructor!!.newInstance(textColor,
                backgroundColor,
                title,
                url,
                label,
                mask,
                null)
            return `object`
        }
    }

    /**
     * Every property is written, even an empty default, so reading the output back always takes
     * the direct-constructor branch.
     */
    override fun toJson(writer: JsonWriter, value: AlertData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("textColor")
        stringAdapter.toJson(writer, value.textColor)
        // backgroundColor is written under color, mirroring the read side.
        writer.name("color")
        stringAdapter.toJson(writer, value.backgroundColor)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("label")
        stringAdapter.toJson(writer, value.label)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(AlertData)"
    }
}
