/*
 * Converts a JSON object to and from LogoutResponse with a fixed key table and delegate adapters
 * fetched once from the Moshi instance at construction. fromJson accepts keys in any order and
 * skips unknown ones; toJson writes code, data and message in that order. The list delegate
 * handles the array and each LogoutData element, so element parsing follows whatever adapter Moshi
 * supplies for LogoutData.
 */
package sg.com.selsadex.network.model.login.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import sg.com.selsadex.network.model.login.LogoutData

import java.io.IOException

class LogoutResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LogoutResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "message")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            setOf(), "code")

    /**
     * Types.newParameterizedType builds the List<LogoutData> type, since a plain class literal
     * would lose the element type and Moshi could not choose the element adapter.
     */
    private val nullableListOfLogoutDataAdapter: JsonAdapter<List<LogoutData>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, LogoutData::class.java),
            setOf(), "data")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            setOf(), "message")

    override fun toString(): String = "GeneratedJsonAdapter(LogoutResponse)"

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): LogoutResponse {
        // Any of the three keys missing from the input leaves that property null.
        var code: Int? = null
        var `data`: List<LogoutData>? = null
        var message: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> code = nullableIntAdapter.fromJson(reader)

                1 -> data = nullableListOfLogoutDataAdapter.fromJson(reader)

                2 -> message = nullableStringAdapter.fromJson(reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes a whole nested object or array, so unknown structured
                    // values do not throw the loop out of step.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return LogoutResponse(
                code = code,
                data = data,
                message = message
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: LogoutResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        nullableIntAdapter.toJson(writer, value.code)

        writer.name("data")
        nullableListOfLogoutDataAdapter.toJson(writer, value.`data`)

        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)

        writer.endObject()
    }
}
