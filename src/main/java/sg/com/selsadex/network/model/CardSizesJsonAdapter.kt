/*
 * Decodes and encodes CardSizes with one string adapter shared by both keys. A bit mask tracks
 * which keys were seen, so absent ones fall back to the data class's empty-string defaults through
 * a cached reflective constructor.
 */
package sg.com.selsadex.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CardSizesJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CardSizes>() {
    private val options: JsonReader.Options = JsonReader.Options.of("regular", "compact")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "regular")

    /**
     * The constructor is filled in on the first object that lacks a key and reused after that.
     */
    @Volatile
    private var constructorRef: Constructor<CardSizes>? = null

    override fun fromJson(reader: JsonReader): CardSizes {
        var regular: String? = null
        var compact: String? = null
        // Each bit still set in mask0 marks a parameter that keeps its default value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    regular = stringAdapter.fromJson(reader)
                    // A JSON null for either key throws instead of falling back to the empty
                    // default, since only absence leaves the bit set.
                    if (regular == null) {
                        throw Util.unexpectedNull("regular", "regular", reader)
                    }
                    mask0 = mask0 and 0x0000001.inv()
                }
                1 -> {
                    compact = stringAdapter.fromJson(reader)
                    if (compact == null) {
                        throw Util.unexpectedNull("compact", "compact", reader)
                    }
                    mask0 = mask0 and 0x0000002.inv()
                }
            }
        }
        reader.endObject()
        // Clearing bits 0 and 1 from -1 gives -4, so this matches only when both keys appeared.
        // Example: {"regular":"a"} leaves mask0 at -2, and the else branch passes compact as null
        // with bit 1 set, which yields compact = "".
        return if (mask0 == -0x04) {
            @Suppress("UNCHECKED_CAST") CardSizes(
                regular = regular as String,
                compact = compact as String
            )
        } else {
            val localConstructor = constructorRef ?: CardSizes::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            localConstructor.newInstance(
                regular, compact, mask0,
                null
            )
        }
    }

    /**
     * Always writes both keys, regular then compact, and rejects a null CardSizes.
     */
    override fun toJson(writer: JsonWriter, value_: CardSizes?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("regular")
        stringAdapter.toJson(writer, value_.regular)
        writer.name("compact")
        stringAdapter.toJson(writer, value_.compact)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CardSizes)"
}
