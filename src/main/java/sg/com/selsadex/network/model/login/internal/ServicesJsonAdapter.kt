/*
 * Converts a JSON object to and from Services using a five-entry key table and two delegate
 * adapters fetched once from the Moshi instance. fromJson fills locals as keys arrive in any order
 * and skips unknown keys; toJson writes the same five keys in table order. The JSON key
 * servicecode differs in case from the serviceCode property, so both the table and toJson must
 * keep the lower-case spelling to match the input.
 */
package sg.com.selsadex.network.model.login.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.io.IOException

class ServicesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Services>() {
    /**
     * selectName returns the position in this list, so status is 0 and servicecode is 4;
     * reordering needs matching changes in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "resultCode",
            "message", "aoVisitorId", "servicecode")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            setOf(), "status")

    /**
     * One delegate serves all four string fields.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            setOf(), "resultCode")

    override fun toString(): String = "GeneratedJsonAdapter(Services)"

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): Services {
        // A key absent from the input leaves its value null, so a partial object still decodes.
        var status: Int? = null
        var resultCode: String? = null
        var message: String? = null
        var aoVisitorId: String? = null
        var serviceCode: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> status = nullableIntAdapter.fromJson(reader)

                1 -> resultCode = nullableStringAdapter.fromJson(reader)

                2 -> message = nullableStringAdapter.fromJson(reader)

                3 -> aoVisitorId = nullableStringAdapter.fromJson(reader)

                4 -> serviceCode = nullableStringAdapter.fromJson(reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Services(
            status = status,
            resultCode = resultCode,
            message = message,
            aoVisitorId = aoVisitorId,
            serviceCode = serviceCode
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: Services?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in table order; a null property is dropped or written as null according
        // to the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("status")
        nullableIntAdapter.toJson(writer, value.status)

        writer.name("resultCode")
        nullableStringAdapter.toJson(writer, value.resultCode)

        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)

        writer.name("aoVisitorId")
        nullableStringAdapter.toJson(writer, value.aoVisitorId)

        writer.name("servicecode")
        nullableStringAdapter.toJson(writer, value.serviceCode)

        writer.endObject()
    }
}
