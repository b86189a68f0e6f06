/*
 * Converts Display objects to and from JSON objects with six keys. fromJson reads the keys in any
 * order and clears one mask bit for each key it sees. Five flags share one Boolean adapter, and
 * type uses a String adapter. If every key was present, it calls the plain constructor. Otherwise
 * it passes the mask to Display's defaults constructor, which is cached in constructorRef. toJson
 * writes all six keys in declaration order.
 */
package sg.com.selsadex.network.model.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DisplayJsonAdapter(moshi: Moshi) : JsonAdapter<Display>() {
    /**
     * Index order here fixes the when branches and mask bits: articleMedia is bit value 1, and
     * each later name doubles the value, up to 0x20 for updatedTimestamp.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "articleMedia", "comment", "type", "brandedContent",
        "sponsoredContent", "updatedTimestamp"
    )

    /**
     * This one adapter serves all five Boolean properties, although it is requested under the
     * articleMedia name.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "articleMedia")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "type")

    @Volatile
    private var constructorRef: Constructor<Display>? = null

    override fun toString(): String = "GeneratedJsonAdapter(Display)"

    override fun fromJson(reader: JsonReader): Display {
        var articleMedia: Boolean? = null
        var comment: Boolean? = null
        var type: String? = null
        var brandedContent: Boolean? = null
        var sponsoredContent: Boolean? = null
        var updatedTimestamp: Boolean? = null
        // Each cleared bit marks a property present in the JSON; set bits fall back to defaults
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys return -1 and are skipped along with their value; a repeated key
            // overwrites the earlier value and clears the same bit again.
            when (reader.selectName(options)) {
                0 -> {
                    articleMedia = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    comment = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    brandedContent = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    sponsoredContent = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    updatedTimestamp = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -64 is -1 with its low six bits cleared, meaning every key appeared; a key sent as JSON
        // null counts as present, so "updatedTimestamp": null yields null, not true.
        if (mask == -64) {
            return Display(
                articleMedia = articleMedia,
                comment = comment,
                type = type,
                brandedContent = brandedContent,
                sponsoredContent = sponsoredContent,
                updatedTimestamp = updatedTimestamp
            )
        }
        // Some properties are missing, so use the synthetic constructor that applies defaults
        val localConstructor: Constructor<Display> = this.constructorRef
            ?: Display::class.java.getDeclaredConstructor(
                Boolean::class.javaObjectType,
                Boolean::class.javaObjectType,
                String::class.java,
                Boolean::class.javaObjectType,
                Boolean::class.javaObjectType,
                Boolean::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Example: JSON holding only type gives mask -5, so type is kept; articleMedia, comment,
        // brandedContent and sponsoredContent get false and updatedTimestamp gets true. The final
        // null fills the marker parameter.
        return localConstructor.newInstance(
            articleMedia, comment, type, brandedContent, sponsoredContent, updatedTimestamp, mask, null
        )
    }

    /**
     * A null Display throws, so callers that need null support must wrap this adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: Display?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("articleMedia")
        nullableBooleanAdapter.toJson(writer, value_.articleMedia)
        writer.name("comment")
        nullableBooleanAdapter.toJson(writer, value_.comment)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("brandedContent")
        nullableBooleanAdapter.toJson(writer, value_.brandedContent)
        writer.name("sponsoredContent")
        nullableBooleanAdapter.toJson(writer, value_.sponsoredContent)
        writer.name("updatedTimestamp")
        nullableBooleanAdapter.toJson(writer, value_.updatedTimestamp)
        writer.endObject()
    }
}
