/*
 * Converts between JSON objects and SectionResponse values, mapping the JSON name "data" to the
 * listSection property. fromJson records in a bit mask which of the three names appeared. With all
 * three present it calls the primary constructor; otherwise it passes the mask to the constructor
 * that applies the declared defaults of 0, "" and an empty list. Each list element is parsed by
 * the adapter Moshi supplies for Section.
 */
package sg.com.selsadex.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class SectionResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SectionResponse>() {

    /**
     * Index order must match the when branches: 0 is code, 1 is message and 2 is data.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "message", "data")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "code")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "message")

    /**
     * The third argument names the Kotlin property, not the JSON key "data", and only appears in
     * Moshi's error messages.
     */
    private val listOfSectionAdapter: JsonAdapter<List<Section>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Section::class.java), emptySet(), "listSection"
    )

    /**
     * Caches the reflective constructor lookup across calls; a racing duplicate lookup only
     * repeats work.
     */
    @Volatile
    private var constructorRef: Constructor<SectionResponse>? = null

    /**
     * A missing code leaves 0 here, which is also its default. A missing message or data stays
     * null until the default constructor replaces it.
     */
    override fun fromJson(reader: JsonReader): SectionResponse {
        var code = 0
        var message: String? = null
        var listSection: List<Section>? = null
        // Each bit cleared marks a property that was present in the JSON
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    // A null "data" is rejected, and the error names both the property and its
                    // JSON key.
                    listSection = listOfSectionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("listSection", "data", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -8 is -1 with bits 0 to 2 cleared, so this holds only when all three names appeared. For
        // example, {"code":200,"data":[]} clears bits 0 and 2, leaving mask0 at -6 and falling
        // through.
        if (mask0 == -8) {
            // All properties were present
            return SectionResponse(
                code = code,
                message = message as String,
                listSection = listSection as List<Section>
            )
        }

        // Some properties were missing: use the synthetic constructor that applies the defaults
        val localConstructor: Constructor<SectionResponse> = this.constructorRef
            ?: SectionResponse::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                String::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // With mask0 at -6, bit 1 is still set, so the constructor ignores the passed null message
        // and uses "". The trailing null fills the marker parameter.
        return localConstructor.newInstance(
            code,
            message,
            listSection,
            mask0,
            null
        )
    }

    /**
     * Writes all three properties, with listSection under "data". A null value throws rather than
     * writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: SectionResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.name("data")
        listOfSectionAdapter.toJson(writer, value_.listSection)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(SectionResponse)"
    }
}
