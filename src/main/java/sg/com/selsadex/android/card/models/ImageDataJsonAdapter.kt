/*
 * Reads and writes ImageData as a JSON object of eight string fields through Moshi, all sharing
 * one string delegate adapter. fromJson records each matched field in a local and clears its bit
 * in an int mask. When every field arrived it calls the ImageData constructor directly. Otherwise
 * it passes the mask to the Kotlin defaults constructor, looked up once by reflection and cached,
 * so absent fields take their declared defaults. toJson writes the eight names in the same fixed
 * order as the options table.
 */
package sg.com.selsadex.android.card.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ImageDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ImageData>() {

    /**
     * selectName returns each name's position here, 0 for url through 7 for rotator, and the when
     * branches and bit values below must follow that order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("url", "thumbnail", "medium",
            "large", "mobLarge", "webLarge", "webXLarge", "rotator")

    /**
     * A single string delegate handles all eight fields for both reading and writing.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet<Annotation>(), "url")

    @Volatile
    private var constructorRef: Constructor<ImageData>? = null

    override fun toString(): String = buildString(40) { append("GeneratedJsonAdapter(").append("ImageData").append(')') }

    override fun fromJson(reader: JsonReader): ImageData {
        var url: String? = null
        var thumbnail: String? = null
        var medium: String? = null
        var large: String? = null
        var mobLarge: String? = null
        var webLarge: String? = null
        var webXLarge: String? = null
        var rotator: String? = null
        reader.beginObject()
        // All bits start set; field n clears bit n, with values 1 through 128, so any bit left set
        // in the low eight marks an absent key.
        var mask = -1
        while (reader.hasNext()) {
            // Names outside the table are skipped together with their values, including nested
            // objects or arrays.
            when (reader.selectName(this.options)) {
                    -1 -> {
                        // Unknown name, skip it.
                        reader.skipName()
                        reader.skipValue()
                    }
                0 -> {
                    val urlValue = stringAdapter.fromJson(reader)
                    // A present key with a JSON null throws instead of falling back to the
                    // default, so null and absent are handled differently.
                    if (urlValue == null) {
                        throw Util.unexpectedNull("url", "url", reader)
                    } else {
                        url = urlValue
                    }
                    // Repeated keys keep the last value; the bit is already clear, so the mask
                    // does not change.
                    mask = mask and ones.inv()
                }
                1 -> {
                    val value = stringAdapter.fromJson(reader)
                    if (value == null) {
                        throw Util.unexpectedNull("thumbnail", "thumbnail", reader)
                    } else {
                        thumbnail = value
                    }
                    mask = mask and twos.inv()
                }
                2 -> {
                    val value = stringAdapter.fromJson(reader)
                    if (value == null) {
                        throw Util.unexpectedNull("medium", "medium", reader)
                    } else {
                        medium = value
                    }
                    mask = mask and fours.inv()
                }
                3 -> {
                    val value = stringAdapter.fromJson(reader)
                    if (value == null) {
                        throw Util.unexpectedNull("large", "large", reader)
                    } else {
                        large = value
                    }
                    mask = mask and eights.inv()
                }
                4 -> {
                    val value = stringAdapter.fromJson(reader)
                    if (value == null) {
                        throw Util.unexpectedNull("mobLarge", "mobLarge", reader)
                    } else {
                        mobLarge = value
                    }
                    mask = mask and sixteens.inv()
                }
                5 -> {
                    val value = stringAdapter.fromJson(reader)
                    if (value == null) {
                        throw Util.unexpectedNull("webLarge", "webLarge", reader)
                    } else {
                        webLarge = value
                    }
                    mask = mask and thirty.inv()
                }
                6 -> {
                    val value = stringAdapter.fromJson(reader)
                    if (value == null) {
                        throw Util.unexpectedNull("webXLarge", "webXLarge", reader)
                    } else {
                        webXLarge = value
                    }
                    mask = mask and sixtees.inv()
                }
                7 -> {
                    val rotatorValue = stringAdapter.fromJson(reader)
                    if (rotatorValue == null) {
                        throw Util.unexpectedNull("rotator", "rotator", reader)
                    } else {
                        rotator = rotatorValue
                    }
                    mask = mask and hundred.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffff00 means the low eight bits are all cleared. Example: {"url":"a","rotator":"r"}
        // leaves mask -1 and not 1 and not 128, which is 0xffffff7e; bits 1 to 6 stay set, so the
        // reflective path gives thumbnail through webXLarge their defaults. The elvis throws below
        // cannot fire on this path, since each bit is cleared only after a non-null assignment.
        if (mask == 0xffffff00.toInt()) {
            // All parameters with defaults are provided, it is safe to use the constructor directly
            return ImageData(
                url = url ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"),
                thumbnail = thumbnail ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"),
                medium = medium ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"),
                large = large ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"),
                mobLarge = mobLarge ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"),
                webLarge = webLarge ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"),
                webXLarge = webXLarge ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"),
                rotator = rotator ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String")
            )
        }

        // Reflectively invoke the synthetic constructor
        val localConstructor: Constructor<ImageData> = this.constructorRef ?:
            ImageData::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
        // Argument order matches the synthetic constructor: the eight strings, then the mask
        // selecting defaults, then null for the marker parameter. Null strings here belong to set
        // bits and are replaced by defaults.
        return localConstructor.newInstance(
            url,
            thumbnail,
            medium,
            large,
            mobLarge,
            webLarge,
            webXLarge,
            rotator,
            mask,
            null
        )
    }

    /**
     * Always writes all eight keys, even when a value equals its default, in the same order as the
     * options table.
     */
    override fun toJson(writer: JsonWriter, value_: ImageData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("thumbnail")
        stringAdapter.toJson(writer, value_.thumbnail)
        writer.name("medium")
        stringAdapter.toJson(writer, value_.medium)
        writer.name("large")
        stringAdapter.toJson(writer, value_.large)
        writer.name("mobLarge")
        stringAdapter.toJson(writer, value_.mobLarge)
        writer.name("webLarge")
        stringAdapter.toJson(writer, value_.webLarge)
        writer.name("webXLarge")
        stringAdapter.toJson(writer, value_.webXLarge)
        writer.name("rotator")
        stringAdapter.toJson(writer, value_.rotator)
        writer.endObject()
    }
    /**
     * Bit values for option indices 0 through 7; each is 1 shifted left by the index.
     */
    companion object {
        private const val ones: Int = 1
        private const val twos: Int = 2
        private const val fours: Int = 4
        private const val eights: Int = 8
        private const val sixteens: Int = 16
        private const val thirty: Int = 32
        private const val sixtees: Int = 64
        private const val hundred: Int = 128
    }
}
