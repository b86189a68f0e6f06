/*
 * Converts ArticleVideo objects to and from JSON objects with eleven string properties using
 * Moshi. Reading walks the object once and matches each name against a prebuilt option table. Each
 * value is decoded with one shared string adapter, and a bit is cleared in a mask for every field
 * seen. After the object closes, the mask decides between the plain constructor and a
 * default-argument constructor that is found by reflection and cached across calls. Writing emits
 * every property in a fixed order and rejects a null object.
 */
package sg.com.selsadex.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ArticleVideoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ArticleVideo>() {
    /**
     * The index order of these names fixes the numbers that selectName returns, so the when
     * branches 0 to 10 and the mask bits must follow this same order; selectName returns -1 for
     * any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("caption", "copyright", "credit",
        "description", "id", "poster", "provider", "thumbnail", "title", "type", "url")

    /**
     * One adapter, looked up once when this adapter is built, decodes and encodes all eleven
     * properties.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "caption")

    /**
     * Cached default-argument constructor, filled by the first read that misses a field;
     * concurrent first calls may each do the lookup, and the last write stays.
     */
    @Volatile
    private var constructorRef: Constructor<ArticleVideo>? = null

    /**
     * Reads one JSON object; a key present with a JSON null throws through Util.unexpectedNull
     * rather than falling back to a default, and a repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): ArticleVideo {
        reader.beginObject()
        // Each bit stays set while the matching field is absent from the JSON.
        var mask0 = -1
        // These locals stay null until their key is read; the mask, not the null, records which
        // keys were seen.
        var caption: String? = null
        var copyright1: String? = null
        var credit1: String? = null
        var description1: String? = null
        var id1: String? = null
        var poster1: String? = null
        var provider1: String? = null
        var thumbnail1: String? = null
        var title1: String? = null
        var type1: String? = null
        var url1: String? = null
        // The loop stops at the object's closing brace, which endObject then consumes.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Bit n of mask0 matches option index n, so caption clears bit 0 (value 1) and
                    // url clears bit 10 (0x400).
                    caption = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("caption", "caption", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    copyright1 = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("copyright", "copyright", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    credit1 = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("credit", "credit", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    description1 = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("description", "description", reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    id1 = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    poster1 = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("poster", "poster", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    provider1 = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("provider", "provider", reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    thumbnail1 = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("thumbnail", "thumbnail", reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    title1 = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("title", "title", reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    type1 = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("type", "type", reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    url1 = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("url", "url", reader)
                    mask0 = mask0 and 0x400.inv()
                }
            }
        }
        reader.endObject()
        // Clearing all eleven low bits of -1 leaves -2048 (~0x7FF); for example, if only title is
        // absent the mask is -2048 + 0x100 = -1792 and the else branch runs.
        if (mask0 == -2048) {
            // All fields were present.
            return ArticleVideo(
                caption = caption as String,
                copyright = copyright1 as String,
                credit = credit1 as String,
                description = description1 as String,
                id = id1 as String,
                poster = poster1 as String,
                provider = provider1 as String,
                thumbnail = thumbnail1 as String,
                title = title1 as String,
                type = type1 as String,
                url = url1 as String
            )
        } else {
            // Missing fields fall back to the class defaults through the synthetic constructor.
            val localConstructor: Constructor<ArticleVideo> = this.constructorRef
                ?: ArticleVideo::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // The mask tells the constructor which arguments to replace with defaults, so the null
            // locals of absent fields are not used as values; the final null fills the marker
            // parameter.
            return localConstructor.newInstance(
                caption,
                copyright1,
                credit1,
                description1,
                id1,
                poster1,
                provider1,
                thumbnail1,
                title1,
                type1,
                url1,
                mask0,
                null
            )
        }
    }

    /**
     * Writes all eleven names in the same order as options, each value through the shared string
     * adapter; a null object throws instead of writing JSON null.
     */
    override fun toJson(
        writer: JsonWriter,
        value_: ArticleVideo?
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("caption")
        stringAdapter.toJson(writer, value_.caption)
        writer.name("copyright")
        stringAdapter.toJson(writer, value_.copyright)
        writer.name("credit")
        stringAdapter.toJson(writer, value_.credit)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("poster")
        stringAdapter.toJson(writer, value_.poster)
        writer.name("provider")
        stringAdapter.toJson(writer, value_.provider)
        writer.name("thumbnail")
        stringAdapter.toJson(writer, value_.thumbnail)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }

    /**
     * The 43 is only an initial capacity for the string builder.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("ArticleVideo").append(')')
    }
}
