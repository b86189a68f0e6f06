/*
 * Converts OAuthCheckDeviceResponse to and from a JSON object with the keys code, data and
 * message, using Moshi. On reading, each key is matched by its position in a fixed name table and
 * its value goes to a field adapter built once from the Moshi instance. The response is built only
 * after the object closes. On writing, all three keys are written in a fixed order.
 */
package sg.com.selsadex.network.model.login

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class OAuthCheckDeviceResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OAuthCheckDeviceResponse>() {
    /**
     * selectName returns a key's position in this list, so the order must match the when branches
     * in fromJson: 0 is code, 1 is data, 2 is message.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "message")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

    private val nullableListOfOAuthCheckDeviceDataAdapter: JsonAdapter<List<OAuthCheckDeviceData>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, OAuthCheckDeviceData::class.java),
            emptySet(), "data")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "message")

    override fun fromJson(reader: JsonReader): OAuthCheckDeviceResponse {
        // Null means the key has not been seen yet. If a key repeats, the last value wins.
        var code: Int? = null
        var data: List<OAuthCheckDeviceData>? = null
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for code throws here rather than being treated as absent.
                0 -> code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
                    reader)
                // The data value may be null or missing, and then it stays null.
                1 -> data = nullableListOfOAuthCheckDeviceDataAdapter.fromJson(reader)
                2 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
                    "message", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing code or message throws here. For example, {"code":0} fails on message, while a
        // missing data key is accepted.
        return OAuthCheckDeviceResponse(
            code ?: throw Util.missingProperty("code", "code", reader),
            data,
            message ?: throw Util.missingProperty("message", "message", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: OAuthCheckDeviceResponse?) {
        // Null input throws, so callers that need null support must wrap the adapter with
        // nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.name("data")
        nullableListOfOAuthCheckDeviceDataAdapter.toJson(writer, value_.data)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }

    override fun toString(): String = buildString(48) {
            append("GeneratedJsonAdapter(").append("OAuthCheckDeviceResponse").append(')') }
}
