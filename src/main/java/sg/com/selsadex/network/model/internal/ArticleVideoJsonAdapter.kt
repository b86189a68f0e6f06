/*
 * Converts ArticleVideo to and from JSON with Moshi. fromJson matches keys against a fixed option
 * list, keeps values in locals and records in a bit mask which keys appeared. If every key
 * appeared, it calls the primary constructor. Otherwise it finds the Kotlin default-argument
 * constructor by reflection, caches it, and passes the mask so that missing fields take their
 * declared defaults. toJson writes the eleven fields back in the same fixed order.
 */
package sg.com.selsadex.network.model.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ArticleVideoJsonAdapter(moshi: Moshi) : JsonAdapter<ArticleVideo>() {

    /**
     * Key order here fixes the indexes that selectName returns, so the branches in fromJson must
     * stay in the same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "caption", "copyright", "credit", "description", "id", "poster", "provider", "thumbnail",
        "title", "type", "url"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "caption")

    /**
     * Non-null adapter used for id; a JSON null read through it makes fromJson throw instead of
     * storing null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    /**
     * Lazily filled cache of the default-argument constructor; if two threads race, both look up
     * the same constructor, so either write works.
     */
    @Volatile
    private var constructorRef: Constructor<ArticleVideo>? = null

    override fun fromJson(reader: JsonReader): ArticleVideo {
        var caption: String? = null
        var copyright: String? = null
        var credit: String? = null
        var description: String? = null
        var id: String? = null
        var poster: String? = null
        var provider: String? = null
        var thumbnail: String? = null
        var title: String? = null
        var type: String? = null
        var url: String? = null

        // Bit n stays set until the nth option key is read; -1 means no key has been seen yet.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> caption = nullableStringAdapter.fromJson(reader).also {
                    // Clears bit 0; each later branch clears the bit for its index, up to bit 10
                    // for url. An explicit JSON null still clears the bit, so the field stays null
                    // instead of taking its empty default.
                    mask = mask and 4294967294.toInt()
                }
                1 -> copyright = nullableStringAdapter.fromJson(reader).also {
                    mask = mask and 4294967293.toInt()
                }
                2 -> credit = nullableStringAdapter.fromJson(reader).also {
                    mask = mask and 4294967291.toInt()
                }
                3 -> description = nullableStringAdapter.fromJson(reader).also {
                    mask = mask and 4294967287.toInt()
                }
                // A missing id leaves bit 4 set and later takes the empty default, but an id that
                // is present and null is rejected here.
                4 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                    mask = mask and 4294967279.toInt()
                }
                5 -> poster = nullableStringAdapter.fromJson(reader).also {
                    mask = mask and 4294967263.toInt()
                }
                6 -> provider = nullableStringAdapter.fromJson(reader).also {
                    mask = mask and 4294967231.toInt()
                }
                7 -> thumbnail = nullableStringAdapter.fromJson(reader).also {
                    mask = mask and 4294967167.toInt()
                }
                8 -> title = nullableStringAdapter.fromJson(reader).also {
                    mask = mask and 4294967039.toInt()
                }
                9 -> type = nullableStringAdapter.fromJson(reader).also {
                    mask = mask and 4294966783.toInt()
                }
                10 -> url = nullableStringAdapter.fromJson(reader).also {
                    mask = mask and 4294966271.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Clearing all eleven bits, 0 to 10, turns -1 into -2048, so every value came from JSON
        // and id is known to be non-null.
        if (mask == -2048) {
            // All parameters, call constructor directly
            return ArticleVideo(caption, copyright, credit, description, id as String, poster, provider,
                thumbnail, title, type, url)
        } else {
            // Example: JSON with only id and url clears bits 4 and 10, and the synthetic
            // constructor substitutes defaults for the nine fields whose bits are still set.
            val localConstructor: Constructor<ArticleVideo> = constructorRef ?:
                    ArticleVideo::class.java.getDeclaredConstructor(
                        String::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { constructorRef = it }

            // The trailing null goes to the marker parameter that the synthetic constructor's
            // signature requires.
            return localConstructor.newInstance(caption, copyright, credit, description, id, poster,
                provider, thumbnail, title, type, url, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ArticleVideo?) {
        // Rejects null because this adapter always writes an object; callers that need null output
        // wrap it with nullSafe.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("caption")
        nullableStringAdapter.toJson(writer, value_.caption)

        writer.name("copyright")
        nullableStringAdapter.toJson(writer, value_.copyright)

        writer.name("credit")
        nullableStringAdapter.toJson(writer, value_.credit)

        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)

        writer.name("id")
        stringAdapter.toJson(writer, value_.id)

        writer.name("poster")
        nullableStringAdapter.toJson(writer, value_.poster)

        writer.name("provider")
        nullableStringAdapter.toJson(writer, value_.provider)

        writer.name("thumbnail")
        nullableStringAdapter.toJson(writer, value_.thumbnail)

        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)

        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)

        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ArticleVideo)"
    }
}
