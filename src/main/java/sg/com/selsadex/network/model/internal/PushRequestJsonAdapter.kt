/*
 * Converts PushRequest objects to and from JSON objects with nine fields: seven strings and two
 * string-to-string maps. fromJson matches each name against options, stores the value in a local
 * and clears one bit of mask per field. After the object closes, it calls the plain constructor
 * when all nine bits are cleared. Otherwise it calls a reflective constructor that applies
 * defaults, which it looks up once and keeps in constructorRef. toJson writes all nine fields back
 * in the order of options, and both directions share the adapters taken from the Moshi instance
 * passed in.
 */
package sg.com.selsadex.network.model.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PushRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PushRequest>() {
    /**
     * The position of each name here is the index selectName returns and the branch number in
     * fromJson, so this list and the when branches must stay in the same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("deviceId", "platform",
        "provider", "pub", "token", "topic", "pushToken", "tokens", "topics")

    /**
     * One adapter serves all seven string fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "deviceId")

    private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            String::class.java), emptySet(), "tokens")
    /**
     * Holds the constructor once found; volatile so a lookup made on one thread is seen by others,
     * and a race at worst repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<PushRequest>? = null

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("PushRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): PushRequest {
        var deviceId: String? = null
        var platform: String? = null
        var provider: String? = null
        var pub: String? = null
        var token: String? = null
        var topic: String? = null
        var pushToken: String? = null
        var tokens: Map<String, String>? = null
        var topics: Map<String, String>? = null
        reader.beginObject()
        // -1 has every bit set; reading the field at options index n clears bit n, so any bit
        // still set afterwards marks a field absent from the JSON.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown names and their values, nested objects included, are skipped rather
                    // than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null throws here instead of leaving the field unset, as in every
                    // branch below; a repeated key overwrites the earlier value.
                    deviceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId",
                        "deviceId", reader)
                    mask = mask and 0x000000000001.inv()
                }
                1 -> {
                    platform = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "platform", "platform", reader)
                    mask = mask and 0x000000000002.inv()
                }
                2 -> {
                    provider = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "provider", "provider", reader)
                    mask = mask and 0x000000000004.inv()
                }
                3 -> {
                    pub = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pub", "pub",
                        reader)
                    mask = mask and 0x000000000008.inv()
                }
                4 -> {
                    token = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("token", "token", reader)
                    mask = mask and 0x000000000010.inv()
                }
                5 -> {
                    topic = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("topic",
                        "topic", reader)
                    mask = mask and 0x000000000020.inv()
                }
                6 -> {
                    pushToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "pushToken", "pushToken", reader)
                    mask = mask and 0x000000000040.inv()
                }
                7 -> {
                    tokens = mapOfStringStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "tokens", "tokens", reader)
                    mask = mask and 0x000000000080.inv()
                }
                8 -> {
                    topics = mapOfStringStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "topics", "topics", reader)
                    mask = mask and 0x000000000100.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffe00 has only the nine low bits cleared, so this branch runs only when every field
        // appeared and none of the casts can fail.
        if (mask == 0x00000000fffffe00.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return PushRequest(
                deviceId as String,
                platform as String,
                provider as String,
                pub as String,
                token as String,
                topic as String,
                pushToken as String,
                tokens as Map<String, String>,
                topics as Map<String, String>
            )
        } else {
            // For example, a body lacking only topics leaves mask at 0xffffff00; bit 0x100 is
            // still set, so this constructor takes the default for topics and ignores the null
            // passed in its place.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<PushRequest> = this.constructorRef ?: PushRequest::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, Map::class.java, Map::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(deviceId, platform, provider, pub, token, topic,
                pushToken, tokens, topics, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: PushRequest?) {
        // Null input is rejected; a caller that must write null has to wrap the adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            // Every key is written, so reading this output back clears all nine mask bits.
            writer.beginObject()
            writer.name("deviceId")
            stringAdapter.toJson(writer, value.deviceId)
            writer.name("platform")
            stringAdapter.toJson(writer, value.platform)
            writer.name("provider")
            stringAdapter.toJson(writer, value.provider)
            writer.name("pub")
            stringAdapter.toJson(writer, value.pub)
            writer.name("token")
            stringAdapter.toJson(writer, value.token)
            writer.name("topic")
            stringAdapter.toJson(writer, value.topic)
            writer.name("pushToken")
            stringAdapter.toJson(writer, value.pushToken)
            writer.name("tokens")
            mapOfStringStringAdapter.toJson(writer, value.tokens)
            writer.name("topics")
            mapOfStringStringAdapter.toJson(writer, value.topics)
            writer.endObject()
        }
    }
}
