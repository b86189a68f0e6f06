/*
 * Turns a JSON login reply into LoginResponse and back. fromJson reads fields in any order and
 * tracks in a bit mask whether resultCode, the one defaulted parameter, was seen. It then calls
 * either the plain constructor or the reflective defaults constructor, which it caches. toJson
 * always writes all four names in a fixed order.
 */
package sg.com.selsadex.network.model.login

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LoginResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LoginResponse>() {
    /**
     * Indices 0 to 3 here select the branches of the when in fromJson; selectName yields -1 for
     * any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code",
            "data", "message", "resultCode")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "code")

    private val nullableLoginDataAdapter: JsonAdapter<LoginData?> =
            moshi.adapter(LoginData::class.java, emptySet(), "data")

    /**
     * Shared by message and resultCode.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "message")

    /**
     * Set on the first use of the defaults path and reused after that; volatile so other threads
     * see the cached constructor.
     */
    @Volatile
    private var constructorRef: Constructor<LoginResponse>? = null

    override fun fromJson(reader: JsonReader): LoginResponse {
        return reader.run {
            // All bits start set; bit 3 (value 8) belongs to resultCode, the fourth constructor
            // parameter, and stays set while that field is unread.
            var mask0 = -1
            var code: Int? = null
            var data: LoginData? = null
            var message: String? = null
            var resultCode: String? = null
            beginObject()
            while (hasNext()) {
                when (selectName(options)) {
                    // A JSON null throws here, while an absent code is only caught after the loop
                    // by missingProperty.
                    0 -> code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                    // A null or absent data both leave null.
                    1 -> data = nullableLoginDataAdapter.fromJson(reader)
                    2 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message", reader)
                    3 -> {
                        resultCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resultCode", "resultCode", reader)
                        mask0 = mask0 and 0xfffffff7.toInt()
                    }
                    -1 -> {
                        // Unknown name, skip it.
                        skipName()
                        skipValue()
                    }
                }
            }
            endObject()
            // Example: {"code":1,"message":"ok","resultCode":"A"} clears bit 3, giving 0xfffffff7
            // and the direct call; without resultCode the mask stays -1 and the else branch runs.
            if (mask0 == 0xfffffff7.toInt()) {
				// All parameters with defaults are set, invoke the constructor directly
                LoginResponse(
                        code = code ?: throw Util.missingProperty("code", "code", reader),
                        data = data,
                        message = message ?: throw Util.missingProperty("message", "message", reader),
                        resultCode = resultCode as String
                )
            } else {
                // Reflectively invoke the synthetic defaults constructor
				@Suppress("UNCHECKED_CAST")
                val localConstructor: Constructor<LoginResponse> = this@LoginResponseJsonAdapter.constructorRef ?: LoginResponse::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, LoginData::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this@LoginResponseJsonAdapter.constructorRef = it }
                // Arguments follow the declared parameter order, then the mask, whose set bit 3
                // makes the constructor use the default empty resultCode in place of the null
                // passed, then null for the marker slot.
                localConstructor.newInstance(
                        code ?: throw Util.missingProperty("code", "code", reader),
                        data,
                        message ?: throw Util.missingProperty("message", "message", reader),
                        resultCode,
                        mask0,
                        null
                )
            }
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: LoginResponse?
    ) {
        // Null is refused; callers who want null written wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.run {
            beginObject()
            writer.name("code")
            intAdapter.toJson(writer, value.code)
            writer.name("data")
            nullableLoginDataAdapter.toJson(writer, value.data)
            writer.name("message")
            stringAdapter.toJson(writer, value.message)
            writer.name("resultCode")
            stringAdapter.toJson(writer, value.resultCode)
            endObject()
        }
    }

    override fun toString(): String = "GeneratedJsonAdapter(LoginResponse)"
}
