/*
 * Reads and writes a SectionResponse as a JSON object with the keys code, message and data.
 * fromJson records each decoded value and clears one mask bit per key seen. It builds the object
 * directly when all three keys appeared, and otherwise through a cached constructor that fills in
 * defaults. The data key maps to the listSection property, and toJson writes the same three keys
 * back in the same order.
 */
package sg.com.selsadex.network.model.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SectionResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SectionResponse>() {
    /**
     * Indices 0, 1 and 2 match the when branches and the mask bits 1, 2 and 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "message", "data")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "code")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "message")

    private val nullableListOfSectionAdapter: JsonAdapter<List<Section>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Section::class.java),
            emptySet(), "listSection")

    @Volatile
    private var constructorRef: Constructor<SectionResponse>? = null

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("SectionResponse").append(')') }

    override fun fromJson(reader: JsonReader): SectionResponse {
        // This is a placeholder: if code is missing, its bit stays set and SectionResponse's
        // default of 0 applies.
        var code: Int? = 0
        var message: String? = null
        var listSection: List<Section>? = null
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null code fails with an error naming its path instead of falling back to 0.
                0 -> { code = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("code", "code", reader)
                    mask0 = mask0 and 1.inv() }
                1 -> { message = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv() }
                2 -> { listSection = nullableListOfSectionAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv() }
                -1 -> { reader.skipName()
                    reader.skipValue() }
            }
        }
        reader.endObject()

        // Every property was present: the primary constructor can be used directly
        return if (mask0 == 0xfffffff8.toInt()) {
            // 0xfffffff8 is -1 with bits 0 to 2 cleared, meaning all three keys were seen; code!!
            // holds because bit 0 clears only after a non-null read.
            @Suppress("Unchecked_cast")
            SectionResponse(code!!, message, listSection)
        } else {
            // Missing properties fall back to their defaults via the synthetic constructor
            @Suppress("Unchecked_cast")
            val localConstructor: Constructor<SectionResponse> = this.constructorRef ?:
            SectionResponse::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                String::class.java, List::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also<Constructor<SectionResponse>> {
                this.constructorRef = it }

            // For example, {"code":200} leaves mask0 = 0xfffffffe, so message becomes an empty
            // string and listSection an empty list, while code is 200. An explicit null for data
            // clears its bit, so listSection stays null.
            localConstructor.newInstance(code, message, listSection, mask0, null)
        }
    }

    /**
     * Null input throws instead of writing JSON null; nullSafe() wraps the adapter to handle null.
     */
    override fun toJson(writer: JsonWriter, value_: SectionResponse?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("code")
        this.intAdapter.toJson(writer, value_.code)
        writer.name("message")
        this.nullableStringAdapter.toJson(writer, value_.message)
        // The list is written under data, the same key fromJson reads into listSection.
        writer.name("data")
        this.nullableListOfSectionAdapter.toJson(writer, value_.listSection)
        writer.endObject()
    }
}
