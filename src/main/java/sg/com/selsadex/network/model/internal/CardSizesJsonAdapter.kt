/*
 * Converts a CardSizes object to and from JSON under the keys "regular" and "compact", using one
 * shared nullable string adapter for both. fromJson records in a bit mask which keys appeared. If
 * either key is missing, it builds the object through Kotlin's defaults-filling constructor, which
 * is found once by reflection and cached in a volatile field.
 */
package sg.com.selsadex.network.model.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CardSizesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CardSizes>() {
    private val options: JsonReader.Options = JsonReader.Options.of("regular", "compact")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "regular")

    @Volatile
    private var constructorRef: Constructor<CardSizes>? = null

    override fun fromJson(reader: JsonReader): CardSizes {
        var regular: String? = null
        var compact: String? = null
        // Bit 0 tracks regular and bit 1 tracks compact. Each bit starts set and is cleared when
        // its key is read, even if the value is JSON null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    regular = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    compact = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // Both properties were present: no defaults needed, use the primary constructor
        if (mask0 == 0xfffffffc.toInt()) {
            return CardSizes(
                              regular =     regular,
                              compact =      compact
                            )
        } else {
            @Suppress("UNCHECKED_CAST")
            var localConstructor = constructorRef
            if (localConstructor == null) {
                localConstructor = CardSizes::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            // Example: {"regular":"x"} clears only bit 0, which gives mask 0xfffffffe, so compact
            // takes its declared default "". By contrast, {"regular":"x","compact":null} reaches
            // the primary constructor and keeps compact null.
            return localConstructor.newInstance(regular,
                                        compact,
                                                mask0,
                                                      null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: CardSizes?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both keys are always passed to the writer, and its serializeNulls setting decides
        // whether null values are kept or dropped.
        writer.beginObject()
        writer.name("regular")
        nullableStringAdapter.toJson(writer, value_.regular)

        writer.name("compact")
        nullableStringAdapter.toJson(writer, value_.compact)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CardSizes)"
}
