/*
 * Converts CardSizes to and from JSON for Moshi, with one String adapter shared by both fields.
 * fromJson records in a bitmask which properties were present. When both were present it calls the
 * primary constructor. Otherwise it calls the Kotlin defaults constructor, looked up by reflection
 * and cached, so missing properties keep their empty-string defaults.
 */
package sg.com.selsadex.android.card.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CardSizesJsonAdapter(moshi: Moshi) : JsonAdapter<CardSizes>() {
    /**
     * Option indexes match the when branches below: 0 is regular and 1 is compact.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("regular", "compact")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "regular")

    /**
     * Filled on the first lookup; concurrent first calls may each look it up and store it.
     */
    @Volatile
    private var constructorRef: Constructor<CardSizes>? = null

    override fun fromJson(reader: JsonReader): CardSizes {

        reader.beginObject()
        // Bits stay set for properties missing from the JSON, so their defaults get applied
        var mask: Int = -1

        var regular: String? = null
        var compact: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // selectName returns -1 for unknown names, so the name and its value are both
                    // skipped.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null is rejected here rather than falling back to the
                    // default.
                    regular = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("regular",
                            "regular", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    compact = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("compact",
                            "compact", reader)
                    mask = mask and 2.inv()
                }
            }
        }

        reader.endObject()
        // A mask of -4 means bits 0 and 1 are both cleared, so both fields were read: -1 and ~1
        // and ~2 gives -4.
        if (mask == -4) {
            val localRegular = regular ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String")
            val localCompact = compact ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String")
            return CardSizes(
                    localRegular,
                    localCompact
            )
        }

        val constructorLocalRef = constructorRef ?: CardSizes::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
        }

        // The mask tells the constructor which arguments to replace with defaults; for example, if
        // only regular was present the mask is -2, so compact becomes the empty string.
        return constructorLocalRef.newInstance(regular, compact, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: CardSizes?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("regular")
        this.stringAdapter.toJson(writer, value.regular)
        writer.name("compact")
        this.stringAdapter.toJson(writer, value.compact)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CardSizes)"
}
