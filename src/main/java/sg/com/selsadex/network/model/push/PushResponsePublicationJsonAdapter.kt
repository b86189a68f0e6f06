/*
 * Converts PushResponsePublication to and from JSON with Moshi. The JSON keys code and topics map
 * onto the properties status and topicsForPublication, and each value goes through a per-type
 * adapter built once in the constructor. fromJson reads keys in any order into locals and records
 * which ones appeared in a bit mask. It then uses the plain constructor when all seven keys
 * appeared, or a cached reflective defaults constructor otherwise. toJson writes all seven keys in
 * a fixed order.
 */
package sg.com.selsadex.network.model.push

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class PushResponsePublicationJsonAdapter(moshi: Moshi) : JsonAdapter<PushResponsePublication>() {

    /**
     * The order of these names fixes the indices selectName returns in fromJson, so adding or
     * reordering a key means changing the when branches and the mask bits together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "message", "topics",
        "data", "type", "topic", "token"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "status")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "message")

    private val listOfTopicDetailAdapter: JsonAdapter<List<TopicDetail>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, TopicDetail::class.java),
            emptySet(), "topicsForPublication")

    private val nullableTopicsForPublicationAdapter: JsonAdapter<TopicsForPublication?> =
        moshi.adapter(TopicsForPublication::class.java, emptySet(), "data")

    private val nullablePushApiActionTypeAdapter: JsonAdapter<PushApiActionType?> =
        moshi.adapter(PushApiActionType::class.java, emptySet(), "type")

    /**
     * Shared by topic and token, and it rejects JSON null, unlike nullableStringAdapter used for
     * message.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "topic")

    /**
     * Caches the reflective defaults constructor across calls; concurrent first calls may each
     * look it up, and the last write wins.
     */
    @Volatile
    private var constructorRef: Constructor<PushResponsePublication>? = null

    override fun fromJson(reader: JsonReader): PushResponsePublication {
        // status starts at 0, not null, because the defaults constructor takes it as a primitive
        // int and newInstance cannot unbox null.
        var status: Int? = 0
        var message: String? = null
        var topicsForPublication: List<TopicDetail>? = null
        var data: TopicsForPublication? = null
        var type: PushApiActionType? = null
        var topic: String? = null
        var token: String? = null
        // Each cleared bit marks a parameter that was present in the JSON
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName gave -1 for a key not in options, so both the name and its whole
                    // value are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A present key holding JSON null throws a data exception naming the property
                    // and key; a repeated key overwrites the earlier value and leaves the bit
                    // cleared.
                    status = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("status", "code", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    topicsForPublication = listOfTopicDetailAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("topicsForPublication", "topics",
                            reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    data = nullableTopicsForPublicationAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    type = nullablePushApiActionTypeAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    topic = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("topic", "topic", reader)
                    mask = mask and 32.inv()
                }
                6 -> {
                    token = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("token", "token", reader)
                    mask = mask and 64.inv()
                }
            }
        }
        reader.endObject()
        // All parameters present: use the primary constructor, otherwise the synthetic defaults one
        return if (mask == 0xffffff80.toInt()) {
            PushResponsePublication(
                status = status as Int,
                message = message,
                topicsForPublication = topicsForPublication as List<TopicDetail>,
                data = data,
                type = type,
                topic = topic as String,
                token = token as String
            )
        } else {
            // If only code and topics arrived, mask is 0xfffffffa, and the set bits for message,
            // data, type, topic and token tell the constructor to use its defaults for those five.
            val localConstructor: Constructor<PushResponsePublication> =
                this.constructorRef ?: PushResponsePublication::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType, String::class.java, List::class.java,
                    TopicsForPublication::class.java, PushApiActionType::class.java,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing null fills the marker parameter, which only distinguishes the synthetic
            // constructor's signature.
            localConstructor.newInstance(status, message, topicsForPublication, data, type, topic,
                token, mask, null)
        }
    }

    /**
     * Writes every property even when it holds a default, so the output always names all seven
     * keys.
     */
    override fun toJson(writer: JsonWriter, value_: PushResponsePublication?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value_.status)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.name("topics")
        listOfTopicDetailAdapter.toJson(writer, value_.topicsForPublication)
        writer.name("data")
        nullableTopicsForPublicationAdapter.toJson(writer, value_.data)
        writer.name("type")
        nullablePushApiActionTypeAdapter.toJson(writer, value_.type)
        writer.name("topic")
        stringAdapter.toJson(writer, value_.topic)
        writer.name("token")
        stringAdapter.toJson(writer, value_.token)
        writer.endObject()
    }

    /**
     * The 47 is only the builder's initial capacity.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("PushResponsePublication").append(')')
    }
}
