/*
 * Converts ArticlePodcast objects to and from JSON with Moshi. fromJson reads the object's keys
 * and stores provider and url through one shared String adapter, rejecting JSON null. It records
 * in a bit mask which of the two were present. When both were, it calls the constructor directly;
 * otherwise it calls the defaults-filling constructor, found by reflection and cached in
 * constructorRef. toJson always writes both keys.
 */
package sg.com.selsadex.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ArticlePodcastJsonAdapter(moshi: Moshi) : JsonAdapter<ArticlePodcast>() {
    private val options: JsonReader.Options = JsonReader.Options.of("provider", "url")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "provider")

    @Volatile
    private var constructorRef: Constructor<ArticlePodcast>? = null

    override fun fromJson(reader: JsonReader): ArticlePodcast {
        var provider: String? = null
        var url: String? = null
        // All bits set at the start; provider clears bit 0 and url clears bit 1, so a bit 0 or 1
        // still set afterwards marks a missing key and lets its default apply.
        var mask: Int = 0b11111111111111111111111111111111.toInt()

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    provider = stringAdapter.fromJson(reader)
                    if (provider == null) {
                        throw Util.unexpectedNull("provider", "provider", reader)
                    }
                    mask = mask and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    url = stringAdapter.fromJson(reader)
                    if (url == null) {
                        throw Util.unexpectedNull("url", "url", reader)
                    }
                    mask = mask and 0xFFFFFFFD.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Equal only when both bits were cleared; a body holding just provider leaves the mask at
        // 0xFFFFFFFE and takes the reflective path, where url gets its default.
        if (mask == 0b11111111111111111111111111111100.toInt()) {
            // All parameters have data
            return ArticlePodcast(provider as String, url as String)
        } else {
            // Some of the parameters are missing, so the mask lets the default values be used.
            val localConstructor: Constructor<ArticlePodcast> = this.constructorRef ?:
                ArticlePodcast::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                        .also {
                    this.constructorRef = it
                }
            // The mask tells the constructor which arguments to replace with defaults; the null
            // fills the marker parameter.
            return localConstructor.newInstance(provider, url, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ArticlePodcast?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("provider")
            stringAdapter.toJson(writer, value_.provider)
            writer.name("url")
            stringAdapter.toJson(writer, value_.url)
            writer.endObject()
        }
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ArticlePodcast)"
    }
}
