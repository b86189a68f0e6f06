/*
 * Converts Image JSON objects with eight string keys to and from Image instances through Moshi's
 * streaming reader and writer. fromJson matches each key against the options table and decodes its
 * value with one shared String adapter. It also clears one bit of a mask for each property it
 * reads. The final mask picks either the direct constructor or a cached reflective constructor
 * that takes the mask. toJson writes the same eight keys back in a fixed order.
 */
package sg.com.selsadex.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ImageJsonAdapter(moshi: Moshi) : JsonAdapter<Image>() {
    /**
     * The order of keys here fixes the indices that selectName returns: url is 0 and rotator is 7,
     * matching the when branches in fromJson. Some JSON keys are snake_case, such as mob_large,
     * while the properties are camelCase.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("url",
            "thumbnail",
            "medium",
            "large",
            "mob_large",
            "web_large",
            "web_xlarge",
            "rotator")

    /**
     * This single String adapter decodes and encodes all eight properties, not only url.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "url")

    @Volatile
    private var constructorRef: Constructor<Image>? = null

    override fun fromJson(reader: JsonReader): Image {
        var url: String? = null
        var thumbnail: String? = null
        var medium: String? = null
        var large: String? = null
        var mobLarge: String? = null
        var webLarge: String? = null
        var webXLarge: String? = null
        var rotator: String? = null
        // Starts with every bit set, and each property read clears its own bit (bit 0 for url
        // through bit 7 for rotator). A bit that is still set after the loop means that key never
        // appeared.
        var mask = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed, name and value, so the loop can move on to the
                    // next key; they leave the mask unchanged.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for any key throws from Util.unexpectedNull, naming both the
                    // property and the JSON key. A repeated key overwrites the earlier value and
                    // clears a bit that is already clear.
                    url = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("url",
                                    "url", reader)
                    mask = mask and 0x00000001.inv()
                }
                1 -> {
                    thumbnail = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("thumbnail",
                                    "thumbnail", reader)
                    mask = mask and 0x00000002.inv()
                }
                2 -> {
                    medium = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("medium",
                                    "medium", reader)
                    mask = mask and 0x00000004.inv()
                }
                3 -> {
                    large = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("large",
                                    "large", reader)
                    mask = mask and 0x00000008.inv()
                }
                4 -> {
                    mobLarge = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("mobLarge",
                                    "mob_large", reader)
                    mask = mask and 0x00000010.inv()
                }
                5 -> {
                    webLarge = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("webLarge",
                                    "web_large", reader)
                    mask = mask and 0x00000020.inv()
                }
                6 -> {
                    webXLarge = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("webXLarge",
                                    "web_xlarge", reader)
                    mask = mask and 0x00000040.inv()
                }
                7 -> {
                    rotator = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("rotator",
                                    "rotator", reader)
                    mask = mask and 0x00000080.inv()
                }
            }
        }
        reader.endObject()
        // All eight properties were read, so the primary constructor can be used directly
        return if (mask == 0xffffff00.toInt()) {
            // These !! assertions cannot fail, because every cleared bit means its variable was
            // assigned a non-null string.
            Image(url!!,
                    thumbnail!!,
                    medium!!,
                    large!!,
                    mobLarge!!,
                    webLarge!!,
                    webXLarge!!,
                    rotator!!)
        } else {
            // The looked-up parameter list is eight Strings, an Int mask and Kotlin's
            // default-constructor marker type. This matches Kotlin's default-argument constructor,
            // in which each set mask bit makes the matching parameter take its declared default.
            val localConstructor = constructorRef
                    ?: Image::class.java.getDeclaredConstructor(String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // Unread properties are passed as null; the mask, not these nulls, decides what those
            // properties hold. The marker argument is always null.
            localConstructor.newInstance(url,
                    thumbnail,
                    medium,
                    large,
                    mobLarge,
                    webLarge,
                    webXLarge,
                    rotator,
                    mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: Image?) {
        // Null values are rejected; callers that write nullable Image values need the nullSafe
        // wrapper named in the message.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All eight keys are always written, under the same JSON names that fromJson accepts.
        // Reading this output back therefore takes the direct-constructor path.
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("thumbnail")
        stringAdapter.toJson(writer, value_.thumbnail)
        writer.name("medium")
        stringAdapter.toJson(writer, value_.medium)
        writer.name("large")
        stringAdapter.toJson(writer, value_.large)
        writer.name("mob_large")
        stringAdapter.toJson(writer, value_.mobLarge)
        writer.name("web_large")
        stringAdapter.toJson(writer, value_.webLarge)
        writer.name("web_xlarge")
        stringAdapter.toJson(writer, value_.webXLarge)
        writer.name("rotator")
        stringAdapter.toJson(writer, value_.rotator)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Image)"
    }
}
