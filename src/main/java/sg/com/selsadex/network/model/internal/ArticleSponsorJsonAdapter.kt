/*
 * Converts ArticleSponsor to and from JSON with Moshi for the keys text and url. Each recognized
 * key clears its bit, and unknown keys are skipped. The mask left after endObject decides whether
 * a cached reflective defaults constructor fills in missing values. toJson writes text, then url.
 */
package sg.com.selsadex.network.model.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ArticleSponsorJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ArticleSponsor>() {
    /**
     * Index 0 is text and index 1 is url; these indices are the when branches, with mask bits 1
     * and 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("text", "url")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "text")

    /**
     * Stays null until the first object missing a key is read, then holds the constructor for
     * later calls.
     */
    @Volatile
    private var constructorRef: Constructor<ArticleSponsor>? = null

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("ArticleSponsor").append(')')
    }

    override fun fromJson(reader: JsonReader): ArticleSponsor {
        var text: String? = null
        var url: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    text = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    url = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }
            }
        }
        reader.endObject()
        // Reached only when both keys appeared, even if either was null. Example: an empty object
        // leaves mask0 = -1, so both properties take the empty-string default.
        if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ArticleSponsor(text, url)
        } else {
            // Reflectively invoke the synthetic defaults constructor (obtain the handler once)
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ArticleSponsor> =
                    this.constructorRef ?:
                ArticleSponsor::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(text, url, mask0, null)
        }
    }

    /**
     * Throws on a null value_ instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: ArticleSponsor?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("text")
        nullableStringAdapter.toJson(writer, value_.text)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }
}
