/*
 * Converts VerifyPurchaseResponse to and from JSON with Moshi. fromJson gathers code, data and
 * message into nullable locals while walking the object. It then builds the response, requiring
 * code and message but letting data stay null. toJson writes the three fields back in that same
 * order.
 */
package sg.com.selsadex.network.model.login

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VerifyPurchaseResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VerifyPurchaseResponse>() {
    /**
     * selectName returns 0, 1 or 2 for these names, matching the branches in fromJson, so the
     * order must stay aligned.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "message")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

    /**
     * Adapter for the data payload; its result may be null and is stored without a check.
     */
    private val nullableVerifyPurchaseDataAdapter: JsonAdapter<VerifyPurchaseData> =
        moshi.adapter(VerifyPurchaseData::class.java, emptySet(), "data")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "message")

    /**
     * Unknown names are skipped with their values, and a repeated name keeps its last value.
     */
    override fun fromJson(reader: JsonReader): VerifyPurchaseResponse {
        reader.beginObject()
        var code: Int? = null
        var data: VerifyPurchaseData? = null
        var message: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null for code throws here, while a code that never appears is
                    // caught after the loop.
                    code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
                            reader)
                }
                1 -> {
                    // A missing data key and a JSON null both leave data as null.
                    data = nullableVerifyPurchaseDataAdapter.fromJson(reader)
                }
                2 -> {
                    message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
                            "message", reader)
                }
            }
        }
        reader.endObject()
        // A code or message never seen in the object throws Util.missingProperty, naming the JSON
        // key.
        return VerifyPurchaseResponse(
            code = code ?: throw Util.missingProperty("code", "code", reader),
            data = data,
            message = message ?: throw Util.missingProperty("message", "message", reader)
        )
    }

    /**
     * A null response throws; wrapping with nullSafe() writes JSON null instead.
     */
    override fun toJson(writer: JsonWriter, value_: VerifyPurchaseResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.name("data")
        // A null data value is handed to the data adapter unchanged.
        nullableVerifyPurchaseDataAdapter.toJson(writer, value_.data)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(VerifyPurchaseResponse)"
    }
}
