/*
 * Converts ArticleImage to and from JSON with Moshi. fromJson reads keys in any order through a
 * fixed name table and decodes values with two shared delegate adapters. For each key it sees, it
 * clears one bit in a mask. After the object is closed, the mask chooses between the plain
 * constructor and a defaults constructor, which is found by reflection and cached across calls.
 * toJson writes all seventeen properties back under the same names.
 */
package sg.com.selsadex.network.model.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ArticleImageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ArticleImage>() {
    /**
     * selectName returns the index in this list, and index n is tied to branch n and mask bit 1
     * shl n. Any change to the list must be matched in the branches and in the 0xfffe0000 check.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("caption",
        "copyright",
        "credit",
        "filename",
        "height",
        "id",
        "large",
        "medium",
        "name",
        "orientation",
        "rotator",
        "source",
        "square",
        "thumbnail",
        "url",
        "weight",
        "width")

    /**
     * One String adapter, fetched once, serves all thirteen string keys for both reading and
     * writing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "caption")

    /**
     * Shared by height, id, weight and width; fromJson turns a null result into an error instead
     * of storing it.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "height")

    /**
     * Looked up on first need and then reused; two threads racing on the first call may each look
     * it up, and either result is kept.
     */
    @Volatile
    private var constructorRef: Constructor<ArticleImage>? = null

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("ArticleImage").append(')')
    }

    /**
     * Expects the reader at an object start. Unknown keys are skipped, and a repeated key
     * overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): ArticleImage {
        var caption: String? = null
        var copyright: String? = null
        var credit: String? = null
        var filename: String? = null
        // These 0s are placeholders: when a key is absent its mask bit stays set, and the defaults
        // constructor uses the declared default instead.
        var height: Int? = 0
        var id: Int? = 0
        var large: String? = null
        var medium: String? = null
        var name: String? = null
        var orientation: String? = null
        var rotator: String? = null
        var source: String? = null
        var square: String? = null
        var thumbnail: String? = null
        var url: String? = null
        var weight: Int? = 0
        var width: Int? = 0
        // All bits are set at the start; a bit still set among the low 17 afterwards marks a
        // property whose key never appeared.
        var mask1 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the unknown name and its whole value, nested objects included, are
                    // consumed so the loop stays on key boundaries.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null is stored and still clears the bit, so for every string key an
                    // explicit null wins over the declared default while an absent key does not.
                    caption = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and (1.inv())
                }
                1 -> {
                    copyright = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and (2.inv())
                }
                2 -> {
                    credit = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and (4.inv())
                }
                3 -> {
                    filename = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and (8.inv())
                }
                4 -> {
                    // The bit is cleared only after the null check passes; the same rule holds for
                    // id, weight and width.
                    height = intAdapter.fromJson(reader)
                    if (height == null) {
                        throw Util.unexpectedNull("height", "height", reader)
                    }
                    mask1 = mask1 and (16.inv())
                }
                5 -> {
                    id = intAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                    mask1 = mask1 and (32.inv())
                }
                6 -> {
                    large = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and (64.inv())
                }
                7 -> {
                    medium = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and (128.inv())
                }
                8 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and (256.inv())
                }
                9 -> {
                    orientation = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and (512.inv())
                }
                10 -> {
                    rotator = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and (1024.inv())
                }
                11 -> {
                    source = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and (2048.inv())
                }
                12 -> {
                    square = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and (4096.inv())
                }
                13 -> {
                    thumbnail = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and (8192.inv())
                }
                14 -> {
                    url = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and (16_384.inv())
                }
                15 -> {
                    weight = intAdapter.fromJson(reader)
                    if (weight == null) {
                        throw Util.unexpectedNull("weight", "weight", reader)
                    }
                    mask1 = mask1 and (32_768.inv())
                }
                16 -> {
                    width = intAdapter.fromJson(reader)
                    if (width == null) {
                        throw Util.unexpectedNull("width", "width", reader)
                    }
                    // width is index 16, the highest, so 65_536 = 1 shl 16; url above uses 16_384
                    // = 1 shl 14.
                    mask1 = mask1 and (65_536.inv())
                }
            }
        }
        // Closing the object comes before the constructor choice, so a malformed end fails before
        // any instance is built.
        reader.endObject()
        // Equal only when bits 0 to 16 were all cleared, that is, when all 17 keys appeared.
        // Example: an object lacking just caption leaves mask1 = 0xfffe0001, so the reflective
        // branch runs and caption gets its default.
        if (mask1 == 0xfffe0000.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ArticleImage(caption,
                copyright,
                credit,
                filename,
                height as Int,
                id as Int,
                large,
                medium,
                name,
                orientation,
                rotator,
                source,
                square,
                thumbnail,
                url,
                weight as Int,
                width as Int)
        } else {
            // Reflectively invoke the synthetic defaults constructor (obtain the handler once)
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ArticleImage> =
                    this.constructorRef ?:
                ArticleImage::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Arguments go in parameter order, then the mask, then null for the marker; wherever a
            // bit is set, the defaults constructor ignores the passed value.
            return localConstructor.newInstance(caption,
                copyright,
                credit,
                filename,
                height,
                id,
                large,
                medium,
                name,
                orientation,
                rotator,
                source,
                square,
                thumbnail,
                url,
                weight,
                width,
                mask1,
                null // DefaultConstructorMarker
                )
        }
    }

    /**
     * Writes the keys in the same order as options. A null value_ is rejected; wrapping with
     * nullSafe() writes JSON null instead.
     */
    override fun toJson(writer: JsonWriter, value_: ArticleImage?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("caption")
        nullableStringAdapter.toJson(writer, value_.caption)
        writer.name("copyright")
        nullableStringAdapter.toJson(writer, value_.copyright)
        writer.name("credit")
        nullableStringAdapter.toJson(writer, value_.credit)
        writer.name("filename")
        nullableStringAdapter.toJson(writer, value_.filename)
        writer.name("height")
        intAdapter.toJson(writer, value_.height)
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("large")
        nullableStringAdapter.toJson(writer, value_.large)
        writer.name("medium")
        nullableStringAdapter.toJson(writer, value_.medium)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("orientation")
        nullableStringAdapter.toJson(writer, value_.orientation)
        writer.name("rotator")
        nullableStringAdapter.toJson(writer, value_.rotator)
        writer.name("source")
        nullableStringAdapter.toJson(writer, value_.source)
        writer.name("square")
        nullableStringAdapter.toJson(writer, value_.square)
        writer.name("thumbnail")
        nullableStringAdapter.toJson(writer, value_.thumbnail)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.name("weight")
        intAdapter.toJson(writer, value_.weight)
        writer.name("width")
        intAdapter.toJson(writer, value_.width)
        writer.endObject()
    }
}
