/*
 * Converts PushResponse to and from JSON, mapping the key code to status while message and data
 * keep their names. fromJson clears one mask bit per key seen. It then uses the primary
 * constructor when all three keys appeared, or else a cached reflective constructor that applies
 * defaults for the missing ones. toJson always writes all three keys.
 */
package sg.com.selsadex.network.model.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PushResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PushResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("code", "message", "data")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "status")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "message")

    private val nullableTopicsAdapter: JsonAdapter<Topics?> = moshi.adapter(Topics::class.java,
        emptySet(), "data")
    @Volatile
    private var constructorRef: Constructor<PushResponse>? = null

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("PushResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): PushResponse {
        // Starts at 0 rather than null, so status!! below cannot fail; a JSON null for code still
        // throws.
        var status: Int? = 0
        var message: String? = null
        var data: Topics? = null
        reader.beginObject()
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                        "code", reader)
                    mask = mask and 0x000000000001.inv()
                }
                1 -> {
                    // An explicit JSON null is kept as null and still clears the bit, so it
                    // replaces the default empty string instead of falling back to it.
                    message = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x000000000002.inv()
                }
                2 -> {
                    data = nullableTopicsAdapter.fromJson(reader)
                    mask = mask and 0x000000000004.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 means bits 1, 2 and 4 are all cleared. For {"code":200} the mask is
        // 0xfffffffe, so the reflective path fills message with "" and data with Topics().
        if (mask == 0xfffffff8.toInt()) {
            return PushResponse(
                status = status!!,
                message = message,
                data = data
            )
        } else {
            // Looked up once and stored in constructorRef; the trailing int is the mask, and the
            // null fills the marker parameter.
            val localConstructor: Constructor<PushResponse> = this.constructorRef ?:
            PushResponse::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                String::class.java, Topics::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(status, message, data, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: PushResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("code")
            intAdapter.toJson(writer, value.status)
            writer.name("message")
            nullableStringAdapter.toJson(writer, value.message)
            writer.name("data")
            nullableTopicsAdapter.toJson(writer, value.data)
            writer.endObject()
        }
    }
}
