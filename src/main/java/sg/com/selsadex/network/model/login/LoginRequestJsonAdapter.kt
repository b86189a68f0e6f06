/*
 * Converts LoginRequest to and from JSON with Moshi, without reflecting over fields. Reading
 * matches each key against a fixed name list, keeps the values in locals and records in a bit mask
 * which keys appeared. The mask then picks either the plain constructor or Kotlin's defaults
 * constructor, so absent keys get their empty-string defaults. Writing emits all eleven keys in a
 * fixed order. The only state kept between calls is the cached defaults constructor.
 */
package sg.com.selsadex.network.model.login

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LoginRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LoginRequest>() {

    /**
     * A name's position here is the index selectName returns, and that index fixes which mask bit
     * the field clears, so this order must match the when branches and the constructor parameters.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("appName",
        "appVersion",
        "deviceCode",
        "deviceId",
        "deviceName",
        "osName",
        "osVersion",
        "password",
        "serviceCode",
        "username",
        "token")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "appName")

    /**
     * The defaults constructor is looked up by reflection on the first read that lacks a key and
     * then reused; volatile makes the stored reference visible to other threads, and two threads
     * arriving together only repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<LoginRequest>? = null

    override fun fromJson(reader: JsonReader): LoginRequest {
        var appName: String? = null
        var appVersion: String? = null
        var deviceCode: String? = null
        var deviceId: String? = null
        var deviceName: String? = null
        var osName: String? = null
        var osVersion: String? = null
        var password: String? = null
        var serviceCode: String? = null
        var username: String? = null
        var token: String? = null
        // All bits start set and reading field i clears bit i, so set bits among the low eleven
        // mark fields that must take their default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a known key throws instead of falling back to the default; a
                    // repeated key overwrites the earlier value.
                    appName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appName",
                        "appName", reader)
                    // 0xfffffffe has only bit 0 clear, marking appName present; each later branch
                    // clears the next bit, up to bit 10 for token.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    appVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appVersion",
                        "appVersion", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    deviceCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceCode",
                        "deviceCode", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    deviceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId",
                        "deviceId", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    deviceName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceName",
                        "deviceName", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    osName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("osName",
                        "osName", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    osVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("osVersion",
                        "osVersion", reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    password = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password",
                        "password", reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    serviceCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("serviceCode",
                        "serviceCode", reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    username = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("username",
                        "username", reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token",
                        "token", reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffff800 has bits 0 to 10 clear, so every key was read and the non-null assertions
        // hold. For JSON holding only appName and username, bits 1 to 8 and 10 stay set and the
        // else branch runs.
        return if (mask0 == 0xfffff800.toInt()) {
            LoginRequest(
                appName = appName!!,
                appVersion = appVersion!!,
                deviceCode = deviceCode!!,
                deviceId = deviceId!!,
                deviceName = deviceName!!,
                osName = osName!!,
                osVersion = osVersion!!,
                password = password!!,
                serviceCode = serviceCode!!,
                username = username!!,
                token = token!!
            )
        } else {
            // Kotlin compiles default arguments into an extra constructor taking the eleven
            // values, an int whose set bits pick parameters to replace with defaults, and a marker
            // argument.
            val localConstructor = constructorRef ?: LoginRequest::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // Missing keys pass null here; their set bits make the constructor ignore those nulls
            // and use empty strings instead.
            localConstructor.newInstance(
                appName,
                appVersion,
                deviceCode,
                deviceId,
                deviceName,
                osName,
                osVersion,
                password,
                serviceCode,
                username,
                token,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: LoginRequest?) {
        if (value_ == null) {
            // Callers writing an optional request must wrap this adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is written, empty strings included, in the same order as options, so the
        // output always has all eleven keys.
        writer.beginObject()
        writer.name("appName")
        stringAdapter.toJson(writer, value_.appName)
        writer.name("appVersion")
        stringAdapter.toJson(writer, value_.appVersion)
        writer.name("deviceCode")
        stringAdapter.toJson(writer, value_.deviceCode)
        writer.name("deviceId")
        stringAdapter.toJson(writer, value_.deviceId)
        writer.name("deviceName")
        stringAdapter.toJson(writer, value_.deviceName)
        writer.name("osName")
        stringAdapter.toJson(writer, value_.osName)
        writer.name("osVersion")
        stringAdapter.toJson(writer, value_.osVersion)
        writer.name("password")
        stringAdapter.toJson(writer, value_.password)
        writer.name("serviceCode")
        stringAdapter.toJson(writer, value_.serviceCode)
        writer.name("username")
        stringAdapter.toJson(writer, value_.username)
        writer.name("token")
        stringAdapter.toJson(writer, value_.token)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(LoginRequest)"
}
