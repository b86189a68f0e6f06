/*
 * Converts TopicDetail to and from a JSON object, rejecting explicit nulls but allowing keys to be
 * absent so the class defaults apply. fromJson records which of the three keys it saw by clearing
 * bits in an int mask. When all three were seen it calls the constructor directly. Otherwise it
 * reflectively calls the defaults-aware constructor and passes that mask. That constructor is
 * looked up the first time it is needed and cached in a volatile field shared across calls.
 */
package sg.com.selsadex.network.model.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TopicDetailJsonAdapter(moshi: Moshi) : JsonAdapter<TopicDetail>() {
    private val options: JsonReader.Options = JsonReader.Options.of("code", "name", "weight")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "code"
    )

    @Volatile
    private var constructorRef: Constructor<TopicDetail>? = null

    override fun fromJson(reader: JsonReader): TopicDetail {
        var code: String? = null
        var name: String? = null
        var weight: String? = null

        reader.beginObject()
        // Starts with every bit set. Bits 0, 1 and 2 are cleared when code, name and weight are
        // seen, so seeing all three leaves ...11111000, which is -8.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    code = stringAdapter.fromJson(reader)
                    // A JSON null for code throws instead of falling back to the default; only a
                    // missing key gets the default.
                    if (code == null) {
                        throw Util.unexpectedNull("code", "code", reader)
                    }
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    weight = stringAdapter.fromJson(reader)
                    if (weight == null) {
                        throw Util.unexpectedNull("weight", "weight", reader)
                    }
                    mask0 = mask0 and 0x00000004.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // All three fields present: call the primary constructor directly.
        return if (mask0 == -8) {
            TopicDetail(
                code = code as String,
                name = name as String,
                weight = weight as String
            )
        } else {
            // Example: if only code and weight were seen, the mask is -6 and bit 1 is still set,
            // which tells the Kotlin defaults constructor to use the default for name. The
            // trailing null fills the marker parameter.
            val constructor = constructorRef ?: TopicDetail::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            constructor.newInstance(
                code,
                name,
                weight,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: TopicDetail?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value.code)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("weight")
        stringAdapter.toJson(writer, value.weight)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TopicDetail)"
}
