/*
 * Turns a JSON logout request into LogoutRequest and back. fromJson clears one mask bit for each
 * field it reads. It uses the plain constructor only when all three fields were read; otherwise it
 * calls the cached reflective defaults constructor so that absent fields get their declared
 * defaults. toJson writes all three fields every time.
 */
package sg.com.selsadex.network.model.login

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LogoutRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LogoutRequest>() {
    /**
     * This order sets the when indices: 0 deviceId, 1 revokeToken, 2 sessionId.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("deviceId",
            "revokeToken", "sessionId")

    /**
     * Shared by deviceId and sessionId.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "deviceId")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java, emptySet(), "revokeToken")

    /**
     * Cached after the first defaults call; volatile so the write is seen across threads.
     */
    @Volatile
    private var constructorRef: Constructor<LogoutRequest>? = null

    override fun fromJson(reader: JsonReader): LogoutRequest {
        return reader.run {
            var mask0 = -1
            var deviceId: String? = null
            // This false is not what an absent revokeToken becomes: its bit 1 stays set and the
            // defaults constructor puts in true.
            var revokeToken: Boolean? = false
            var sessionId: String? = null
            beginObject()
            while (hasNext()) {
                when (selectName(options)) {
                    0 -> {
                        deviceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId", "deviceId", reader)
                        mask0 = mask0 and 0xfffffffe.toInt()
                    }
                    1 -> {
                        // A JSON null throws, even though an absent field is allowed.
                        revokeToken = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("revokeToken", "revokeToken", reader)
                        mask0 = mask0 and 0xfffffffd.toInt()
                    }
                    2 -> {
                        sessionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sessionId", "sessionId", reader)
                        mask0 = mask0 and 0xfffffffb.toInt()
                    }
                    -1 -> {
                        // Unknown name, skip it.
                        skipName()
                        skipValue()
                    }
                }
            }
            endObject()
            // Clearing bits 0, 1 and 2 from -1 leaves 0xfffffff8, so this holds only when every
            // field was read and none of the casts can meet null.
            if (mask0 == 0xfffffff8.toInt()) {
				// All parameters with defaults are set, invoke the constructor directly
                LogoutRequest(
                        deviceId = deviceId as String,
                        revokeToken = revokeToken as Boolean,
                        sessionId = sessionId as String
                )
            } else {
                // Reflectively invoke the synthetic defaults constructor
				@Suppress("UNCHECKED_CAST")
                val localConstructor: Constructor<LogoutRequest> = this@LogoutRequestJsonAdapter.constructorRef ?: LogoutRequest::class.java.getDeclaredConstructor(String::class.java, Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this@LogoutRequestJsonAdapter.constructorRef = it }
                // Example: {"deviceId":"d"} leaves mask 0xfffffffe, so revokeToken becomes true
                // and sessionId empty despite the false and null passed here; the last null fills
                // the marker slot.
                localConstructor.newInstance(
                        deviceId,
                        revokeToken,
                        sessionId,
                        mask0,
                        null
                )
            }
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: LogoutRequest?
    ) {
        // Null is refused; wrap this adapter with nullSafe() to write null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.run {
            beginObject()
            writer.name("deviceId")
            stringAdapter.toJson(writer, value.deviceId)
            writer.name("revokeToken")
            booleanAdapter.toJson(writer, value.revokeToken)
            writer.name("sessionId")
            stringAdapter.toJson(writer, value.sessionId)
            endObject()
        }
    }

    override fun toString(): String = "GeneratedJsonAdapter(LogoutRequest)"
}
