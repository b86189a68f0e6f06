/*
 * Reads and writes SectionFooterData as a JSON object with the keys title, text and link, sharing
 * one String adapter between title and text. fromJson clears one mask bit per key read. It then
 * calls the plain constructor when all three keys were present, or a cached reflective constructor
 * that applies the class defaults for the rest.
 */
package sg.com.selsadex.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SectionFooterDataJsonAdapter(moshi: Moshi) : JsonAdapter<SectionFooterData>() {
    /**
     * Positions 0, 1 and 2 here match the when branches and the mask bits 1, 2 and 4 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "text", "link")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "title")

    private val linkAdapter: JsonAdapter<Link> = moshi.adapter(Link::class.java, emptySet(), "link")

    /**
     * Cached after the first reflective lookup; Volatile makes it visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<SectionFooterData>? = null

    override fun fromJson(reader: JsonReader): SectionFooterData {
        var title: String? = null
        var text: String? = null
        var link: Link? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null for any of the three keys throws even though each property
                    // has a default; only an absent key gets the default.
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                            "title", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text",
                            "text", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    link = linkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("link", "link",
                            reader)
                    mask0 = mask0 and 0x4.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: for {"title":"A"} the mask is 0xffffffff & ~1 = 0xfffffffe, not 0xfffffff8, so
        // the reflective constructor runs and text and link take their defaults.
        return if (mask0 == 0xfffffff8.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            SectionFooterData(
                    title = title as String,
                    text = text as String,
                    link = link as Link
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
                    SectionFooterData::
                    class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    Link::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // Absent values arrive here as null; their still-set mask bits make the constructor
            // use the defaults instead, and the final null fills the marker parameter.
            localConstructor.newInstance(
                    title,
                    text,
                    link,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: SectionFooterData?) {
        if (value_ == null) {
            // Rejects a null object; wrap with nullSafe() to write JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.name("link")
        // All three keys are always written, so a default Link still appears in the output.
        linkAdapter.toJson(writer, value_.link)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(36) {
            append("GeneratedJsonAdapter(").append("SectionFooterData").append(')')
        }
    }
}
