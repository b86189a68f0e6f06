/*
 * Converts JSON to PushResponse and back with Moshi, mapping the keys code, message, data, type,
 * topic, token and userProfile onto the constructor's seven parameters. fromJson matches each key
 * by its index in options, reads it with the adapter for that field's type and clears that
 * parameter's bit in mask. When all seven keys were seen, it calls the constructor directly.
 * Otherwise it calls the Kotlin default-argument constructor through reflection, so absent keys
 * take the defaults declared in PushResponse. toJson writes all seven keys back in the same order.
 */
package sg.com.selsadex.network.model.push

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PushResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PushResponse>() {

    /**
     * The order of these keys fixes the index that selectName returns: 0 is "code" and 6 is
     * "userProfile". It must match the branches below.
     */
    private val options = JsonReader.Options.of("code", "message", "data", "type", "topic", "token", "userProfile")
    /**
     * There is one adapter per distinct field type, so stringAdapter also serves token. The last
     * argument names the property so that Moshi's error messages can refer to it.
     */
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "status")
    private val nullableStringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "message")
    private val nullableTopicsAdapter = moshi.adapter<Topics>(Topics::class.java, emptySet(), "data")
    private val nullablePushApiActionTypeAdapter = moshi.adapter<PushApiActionType>(PushApiActionType::class.java, emptySet(), "type")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "topic")
    private val userProfileAdapter = moshi.adapter<UserProfile>(UserProfile::class.java, emptySet(), "userProfile")

    /**
     * Filled on the first input that lacks a key, then reused so that later calls skip the
     * reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<PushResponse>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(PushResponse)"
    }

    override fun fromJson(reader: JsonReader): PushResponse {
        // Starts at 0 rather than null, so a missing code still passes a non-null int to the
        // reflective constructor, where the set mask bit makes it take the default 0 anyway.
        var status: Int? = 0// default statusCode
        var message: String? = null
        var data: Topics? = null
        var type: PushApiActionType? = null
        var topicString: String? = null
        var token: String? = null
        var userProfile: UserProfile? = null

        // Bit i stays set while the key at index i is unread. For example, reading only code and
        // topic clears bits 0 and 4, which gives 0xFFFFFFEE; that is not 0xffffff80, so the
        // reflective path runs.
        var mask = -1

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra server fields
                    // don't fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    status = intAdapter.fromJson(reader)
                    // An absent code keeps the default, but an explicit JSON null for any
                    // non-nullable field throws here.
                    if (status == null) throw Util.unexpectedNull("status", "code", reader)
                    mask = mask and 0x00000001.inv()
                }

                1 -> {
                    // message, data and type accept a JSON null, and that null replaces the
                    // declared default instead of falling back to it.
                    message = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000002.inv()
                }

                2 -> {
                    data = nullableTopicsAdapter.fromJson(reader)
                    mask = mask and 0x00000004.inv()
                }

                3 -> {
                    type = nullablePushApiActionTypeAdapter.fromJson(reader)
                    mask = mask and 0x00000008.inv()
                }

                4 -> {
                    topicString = stringAdapter.fromJson(reader)
                    if (topicString == null) throw Util.unexpectedNull("topic", "topic", reader)
                    mask = mask and 0x00000010.inv()
                }
                5 -> {
                    token = stringAdapter.fromJson(reader)
                    if (token == null) throw Util.unexpectedNull("token", "token", reader)
                    mask = mask and 0x00000020.inv()
                }
                6 -> {
                    userProfile = userProfileAdapter.fromJson(reader)
                    if (userProfile == null) throw Util.unexpectedNull("userProfile", "userProfile", reader)
                    mask = mask and 0x00000040.inv()
                }
                else -> null
            }
        }

        // After the loop, 0xffffff80 is -1 with its seven low bits cleared, which means that every
        // key was read at least once.
        reader.endObject()

        // Primary constructor
        if (mask == 0xffffff80.toInt()) {
            // All parameters are present
            @Suppress("UNCHECKED_CAST")
            return PushResponse(
                status = status ?: 0,
                message = message,
                data = data,
                type = type,
                topic = topicString as String,
                token = token as String,
                userProfile = userProfile as UserProfile
            )
        } else {
            // Some parameters are absent, reflection required
            val localConstructor = constructorRef
                ?: PushResponse::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Topics::class.java,
                    PushApiActionType::class.java,
                    String::class.java,
                    String::class.java,
                    UserProfile::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
            // The extra int and marker parameters belong to the constructor Kotlin generates for
            // default arguments.
            constructorRef = localConstructor
            // Arguments are the seven values, the mask, and a null marker. For example, if only
            // "code" was read, the mask is -2, so message becomes "", data becomes Topics(), topic
            // and token become "", and userProfile becomes UserProfile().
            return localConstructor.newInstance(
                status,
                message,
                data,
                type,
                topicString,
                token,
                userProfile,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: PushResponse?) {
        // Passing a null value throws, so callers that write nullable values must wrap this
        // adapter with nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        // These key names match the options read by fromJson, so its output can be parsed back by
        // this adapter.
        writer.name("code")
        intAdapter.toJson(writer, value.status)

        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)

        writer.name("data")
        nullableTopicsAdapter.toJson(writer, value.data)

        writer.name("type")
        nullablePushApiActionTypeAdapter.toJson(writer, value.type)

        writer.name("topic")
        stringAdapter.toJson(writer, value.topic)

        writer.name("token")
        stringAdapter.toJson(writer, value.token)

        writer.name("userProfile")
        userProfileAdapter.toJson(writer, value.userProfile)

        writer.endObject()
    }
}
