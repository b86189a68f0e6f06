/*
 * Converts ArticleImage objects to and from JSON with Moshi, reading seventeen named properties.
 * fromJson walks the object once, matches each key against options, decodes the value with the
 * shared String or Int adapter, rejects JSON null, and clears one bit of a mask for each property
 * it sees. After the object ends, the mask decides the next step: the full constructor is called
 * directly, or a reflective constructor fills absent properties with their defaults; that
 * constructor is looked up once and cached in constructorRef. toJson writes every property back
 * under the same names and in the same order.
 */
package sg.com.selsadex.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ArticleImageJsonAdapter(moshi: Moshi) : JsonAdapter<ArticleImage>() {
    /**
     * selectName returns the position of a matched key, that position picks the when branch, and
     * the same position is the mask bit cleared for it (caption 0 through width 16). The order
     * also matches the constructor parameter order, so adding or reordering a name means changing
     * the branches, the bit constants and the constructor arguments together.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("caption", "copyright", "credit", "filename", "height", "id",
            "large", "medium", "name", "orientation", "rotator", "source", "square", "thumbnail",
            "url", "weight", "width")

    /**
     * One adapter serves all thirteen String properties and intAdapter serves the four Int ones;
     * fromJson turns a null result from either into an error itself.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "caption")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "height")

    @Volatile
    private var constructorRef: Constructor<ArticleImage>? = null

    override fun fromJson(reader: JsonReader): ArticleImage {
        var caption: String? = null
        var copyright: String? = null
        var credit: String? = null
        var filename: String? = null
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
        // Starts with all 32 bits set; each property read clears its own bit, so any of bits 0 to
        // 16 still set afterwards marks a property absent from the JSON. The int locals start at 0
        // and the String ones at null only to fill those absent slots.
        var mask: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // A key seen twice takes the same branch again: the later value overwrites the earlier
            // one and the bit stays cleared.
            when (reader.selectName(options)) {
                0 -> {
                    caption = stringAdapter.fromJson(reader)
                    // An explicit JSON null is an error rather than a request for the default:
                    // Util.unexpectedNull builds an exception naming the property and the reader
                    // path, and the throw ends parsing. Every branch below follows this pattern.
                    if (caption == null) {
                        throw Util.unexpectedNull("caption", "caption", reader)
                    }
                    mask = mask and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    copyright = stringAdapter.fromJson(reader)
                    if (copyright == null) {
                        throw Util.unexpectedNull("copyright", "copyright", reader)
                    }
                    mask = mask and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    credit = stringAdapter.fromJson(reader)
                    if (credit == null) {
                        throw Util.unexpectedNull("credit", "credit", reader)
                    }
                    mask = mask and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    filename = stringAdapter.fromJson(reader)
                    if (filename == null) {
                        throw Util.unexpectedNull("filename", "filename", reader)
                    }
                    mask = mask and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    height = intAdapter.fromJson(reader)
                    if (height == null) {
                        throw Util.unexpectedNull("height", "height", reader)
                    }
                    mask = mask and 0xFFFFFFEF.toInt()
                }
                5 -> {
                    id = intAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                    mask = mask and 0xFFFFFFDF.toInt()
                }
                6 -> {
                    large = stringAdapter.fromJson(reader)
                    if (large == null) {
                        throw Util.unexpectedNull("large", "large", reader)
                    }
                    mask = mask and 0xFFFFFFBF.toInt()
                }
                7 -> {
                    medium = stringAdapter.fromJson(reader)
                    if (medium == null) {
                        throw Util.unexpectedNull("medium", "medium", reader)
                    }
                    mask = mask and 0xFFFFFF7F.toInt()
                }
                8 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                    mask = mask and 0xFFFFFEFF.toInt()
                }
                9 -> {
                    orientation = stringAdapter.fromJson(reader)
                    if (orientation == null) {
                        throw Util.unexpectedNull("orientation", "orientation", reader)
                    }
                    mask = mask and 0xFFFFFDFF.toInt()
                }
                10 -> {
                    rotator = stringAdapter.fromJson(reader)
                    if (rotator == null) {
                        throw Util.unexpectedNull("rotator", "rotator", reader)
                    }
                    mask = mask and 0xFFFFFBFF.toInt()
                }
                11 -> {
                    source = stringAdapter.fromJson(reader)
                    if (source == null) {
                        throw Util.unexpectedNull("source", "source", reader)
                    }
                    mask = mask and 0xFFFFF7FF.toInt()
                }
                12 -> {
                    square = stringAdapter.fromJson(reader)
                    if (square == null) {
                        throw Util.unexpectedNull("square", "square", reader)
                    }
                    mask = mask and 0xFFFFEFFF.toInt()
                }
                13 -> {
                    thumbnail = stringAdapter.fromJson(reader)
                    if (thumbnail == null) {
                        throw Util.unexpectedNull("thumbnail", "thumbnail", reader)
                    }
                    mask = mask and 0xFFFFDFFF.toInt()
                }
                14 -> {
                    url = stringAdapter.fromJson(reader)
                    if (url == null) {
                        throw Util.unexpectedNull("url", "url", reader)
                    }
                    mask = mask and 0xFFFFBFFF.toInt()
                }
                15 -> {
                    weight = intAdapter.fromJson(reader)
                    if (weight == null) {
                        throw Util.unexpectedNull("weight", "weight", reader)
                    }
                    mask = mask and 0xFFFF7FFF.toInt()
                }
                16 -> {
                    width = intAdapter.fromJson(reader)
                    if (width == null) {
                        throw Util.unexpectedNull("width", "width", reader)
                    }
                    mask = mask and 0xFFFEFFFF.toInt()
                }
                -1 -> {
                    // selectName returns -1 for a name not in options and leaves it unread, so
                    // both the name and its whole value, nested objects or arrays included, must
                    // be skipped before the next hasNext.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFE0000 is the starting -1 with exactly bits 0 to 16 cleared, so this branch runs
        // only when all seventeen keys appeared. With only caption and url present the mask is
        // 0xFFFFBFFE, which fails the test and goes to the reflective path. Here the casts and !!
        // cannot fail, since each cleared bit means a non-null value was stored.
        if (mask == 0xFFFE0000.toInt()) {
            // All parameters have data
            return ArticleImage(caption as String, copyright as String, credit as String,
                    filename as String, height!!, id!!, large as String, medium as String,
                    name as String, orientation as String, rotator as String, source as String,
                    square as String, thumbnail as String, url as String, weight!!, width!!)
        } else {
            // Some of the parameters are missing, so the mask lets the default values be used.
            val localConstructor: Constructor<ArticleImage> = this.constructorRef ?:
                ArticleImage::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                        String::class.java, String::class.java, Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType, String::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java,
                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    // Caches the constructor found on the first partial parse; the lookup asks for
                    // the seventeen property types, then an Int for the mask and the marker type,
                    // which is the shape of the Kotlin constructor that applies default arguments.
                    this.constructorRef = it
                }
            // Passes every local, placeholders included, then the mask and null for the marker
            // parameter. For each bit still set, the constructor ignores the passed value and uses
            // that parameter's default, so an absent height does not become the placeholder 0.
            return localConstructor.newInstance(caption, copyright, credit, filename, height, id,
                    large, medium, name, orientation, rotator, source, square, thumbnail, url, weight,
                    width, mask, null)
        }
    }

    /**
     * Writes all seventeen keys in the order of options, including properties that came from
     * defaults. A null value_ throws instead of writing JSON null; wrapping the adapter with
     * nullSafe() handles nulls before this method is reached.
     */
    override fun toJson(writer: JsonWriter, value_: ArticleImage?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("caption")
            stringAdapter.toJson(writer, value_.caption)
            writer.name("copyright")
            stringAdapter.toJson(writer, value_.copyright)
            writer.name("credit")
            stringAdapter.toJson(writer, value_.credit)
            writer.name("filename")
            stringAdapter.toJson(writer, value_.filename)
            writer.name("height")
            intAdapter.toJson(writer, value_.height)
            writer.name("id")
            intAdapter.toJson(writer, value_.id)
            writer.name("large")
            stringAdapter.toJson(writer, value_.large)
            writer.name("medium")
            stringAdapter.toJson(writer, value_.medium)
            writer.name("name")
            stringAdapter.toJson(writer, value_.name)
            writer.name("orientation")
            stringAdapter.toJson(writer, value_.orientation)
            writer.name("rotator")
            stringAdapter.toJson(writer, value_.rotator)
            writer.name("source")
            stringAdapter.toJson(writer, value_.source)
            writer.name("square")
            stringAdapter.toJson(writer, value_.square)
            writer.name("thumbnail")
            stringAdapter.toJson(writer, value_.thumbnail)
            writer.name("url")
            stringAdapter.toJson(writer, value_.url)
            writer.name("weight")
            intAdapter.toJson(writer, value_.weight)
            writer.name("width")
            intAdapter.toJson(writer, value_.width)
            writer.endObject()
        }
    }

    /**
     * Returns a fixed label that names the adapted type when the adapter is printed.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(ArticleImage)"
    }
}
