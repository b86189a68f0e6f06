/*
 * Converts ArticlePodcast to and from JSON with Moshi, handling the keys provider and url.
 * fromJson clears bit 0 or 1 of a mask for each key seen and skips other keys. After endObject, it
 * uses the mask to pick the direct constructor or a cached defaults constructor found by
 * reflection. toJson writes both keys in the same order.
 */
package sg.com.selsadex.network.model.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ArticlePodcastJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ArticlePodcast>() {
    private val options: JsonReader.Options = JsonReader.Options.of("provider", "url")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "provider")

    @Volatile
    private var constructorRef: Constructor<ArticlePodcast>? = null

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("ArticlePodcast").append(')')
    }

    override fun fromJson(reader: JsonReader): ArticlePodcast {
        var provider: String? = null
        var url: String? = null
        // The low two bits track provider and url; they stay set for keys the object lacks.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null yields null here, while a missing key leaves the bit
                    // set so the constructor default of an empty string applies.
                    provider = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    url = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }
            }
        }
        reader.endObject()
        // 0xfffffffc is all ones with bits 0 and 1 cleared. Example: an object holding only url
        // leaves mask0 = 0xfffffffd, so provider falls back to its default.
        if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ArticlePodcast(provider, url)
        } else {
            // Reflectively invoke the synthetic defaults constructor (obtain the handler once)
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ArticlePodcast> =
                    this.constructorRef ?:
                ArticlePodcast::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The final null fills the marker parameter that the defaults constructor signature
            // requires.
            return localConstructor.newInstance(provider, url, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ArticlePodcast?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("provider")
        nullableStringAdapter.toJson(writer, value_.provider)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }
}
