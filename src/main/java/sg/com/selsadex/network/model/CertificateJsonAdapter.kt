/*
 * Converts between a JSON object with hostName and pins keys and a Certificate, using string and
 * string-list adapters from the shared Moshi instance. Neither property has a default, so fromJson
 * just collects both values and builds the object at the end, with no mask or reflective
 * constructor.
 */
package sg.com.selsadex.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CertificateJsonAdapter(moshi: Moshi) : JsonAdapter<Certificate>() {
    private val options: JsonReader.Options = JsonReader.Options.of("hostName", "pins")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "hostName")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "pins")

    override fun toString(): String = "GeneratedJsonAdapter(Certificate)"

    override fun fromJson(reader: JsonReader): Certificate {
        reader.beginObject()
        var hostName: String? = null
        var pins: List<String>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If a key appears twice, the later value replaces the earlier one, and an
                // explicit null throws at once.
                0 -> hostName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "hostName", "hostName", reader)
                1 -> pins = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pins",
                    "pins", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared throws a missing-property error here, after the whole object
        // has been consumed.
        return Certificate(
            hostName = hostName ?: throw Util.missingProperty("hostName", "hostName",
                reader),
            pins = pins ?: throw Util.missingProperty("pins", "pins", reader)
        )
    }

    /**
     * Both keys are always written, in declaration order.
     */
    override fun toJson(writer: JsonWriter, value_: Certificate?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("hostName")
        stringAdapter.toJson(writer, value_.hostName)
        writer.name("pins")
        listOfStringAdapter.toJson(writer, value_.pins)
        writer.endObject()
    }
}
