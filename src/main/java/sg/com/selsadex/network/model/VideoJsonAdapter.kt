/*
 * Converts between JSON objects and Video for Moshi, using one shared String delegate. fromJson
 * matches the six keys through options, rejects JSON nulls, skips unknown keys and clears one mask
 * bit for each key it sees. If all six appeared, it calls the normal constructor. Otherwise it
 * uses the reflective default-argument constructor cached in constructorRef, letting the mask pick
 * defaults for absent fields. toJson writes all six keys back in option order.
 */
package sg.com.selsadex.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VideoJsonAdapter(moshi: Moshi) : JsonAdapter<Video>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "caption", "poster", "provider",
        "title", "url"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    override fun toString(): String {
        return "GeneratedJsonAdapter(Video)"
    }

    @Suppress("DEPRECATION",
        "KotlinConstantConditions")
    /**
     * A repeated key overwrites the earlier value, and a key whose value is JSON null throws
     * through unexpectedNull.
     */
    override fun fromJson(reader: JsonReader): Video {
        var id: String? = null
        var caption: String? = null
        var poster: String? = null
        var provider: String? = null
        var title: String? = null
        var url: String? = null
        // Bit i is cleared when option i is read. Example: with only caption missing, bit 1 stays
        // set and the mask ends as 0xffffffc2.
        var _mask = 0xffffffff.toInt()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                    _mask = _mask and 0xfffffffe.toInt()
                }
                1 -> {
                    caption = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("caption", "caption", reader)
                    _mask = _mask and 0xfffffffd.toInt()
                }
                2 -> {
                    poster = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("poster", "poster", reader)
                    _mask = _mask and 0xfffffffb.toInt()
                }
                3 -> {
                    provider = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("provider", "provider", reader)
                    _mask = _mask and 0xfffffff7.toInt()
                }
                4 -> {
                    title = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("title", "title", reader)
                    _mask = _mask and 0xffffffef.toInt()
                }
                5 -> {
                    url = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("url", "url", reader)
                    _mask = _mask and 0xffffffdf.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffc0 has bits 0 to 5 cleared, so this path runs only when every key was present
        // and the casts cannot meet a null.
        if (_mask == 0xffffffc0.toInt()) {

            @Suppress("UNCHECKED_CAST")
            return Video(
                id = id as String,
                caption = caption as String,
                poster = poster as String,
                provider = provider as String,
                title = title as String,
                url = url as String
            )
        } else {

            // The parameter list is the six Strings, then the int mask and the marker class,
            // matching the synthetic constructor Kotlin emits for default arguments; after the
            // first lookup it is reused from constructorRef.
            @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<Video> = this.constructorRef ?:
            Video::class.java.getDeclaredConstructor(
                String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                Int::class.java,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // Absent fields are passed as null; their set mask bits make the constructor
            // substitute the declared defaults instead.
            return localConstructor.newInstance(
                id, caption, poster, provider, title, url, _mask, /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * Volatile so that a cached constructor is visible across threads; a race on first use only
     * repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Video>? = null

    @Suppress("KotlinConstantConditions")
    override fun toJson(writer: JsonWriter, value_: Video?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("caption")
        stringAdapter.toJson(writer, value_.caption)
        writer.name("poster")
        stringAdapter.toJson(writer, value_.poster)
        writer.name("provider")
        stringAdapter.toJson(writer, value_.provider)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }
}
