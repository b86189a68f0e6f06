/*
 * Converts a JSON object to and from LoginResponse using a fixed key table and one delegate
 * adapter per value type, obtained from the Moshi instance once at construction. fromJson reads
 * keys in any order and fills locals; toJson writes the four keys in one fixed order. Neither
 * method checks for required fields, since every property is nullable.
 */
package sg.com.selsadex.network.model.login.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.io.IOException

class LoginResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LoginResponse>() {
    /**
     * selectName returns the index in this list, so cases 0 to 3 in fromJson must stay in this key
     * order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "message",
            "resultCode")

    /**
     * javaObjectType asks for the boxed Integer adapter, which accepts JSON null where a primitive
     * int would not.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            setOf(), "code")

    private val nullableLoginDataAdapter: JsonAdapter<LoginData?> =
            moshi.adapter(LoginData::class.java, setOf(), "data")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            setOf(), "message")

    override fun toString(): String = "GeneratedJsonAdapter(LoginResponse)"

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): LoginResponse {
        // A key absent from the input leaves its value null; a key seen twice keeps the later
        // value.
        var code: Int? = null
        var `data`: LoginData? = null
        var message: String? = null
        var resultCode: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> code = nullableIntAdapter.fromJson(reader)

                1 -> data = nullableLoginDataAdapter.fromJson(reader)

                2 -> message = nullableStringAdapter.fromJson(reader)

                3 -> resultCode = nullableStringAdapter.fromJson(reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return LoginResponse(
                code = code,
                data = data,
                message = message,
                resultCode = resultCode
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: LoginResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The keys always come out in this order; whether a null property appears depends on the
        // writer's serializeNulls setting.
        writer.beginObject()
        writer.name("code")
        nullableIntAdapter.toJson(writer, value.code)

        writer.name("data")
        nullableLoginDataAdapter.toJson(writer, value.`data`)

        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)

        writer.name("resultCode")
        nullableStringAdapter.toJson(writer, value.resultCode)

        writer.endObject()
    }
}
