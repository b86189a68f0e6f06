/*
 * Converts OAuthLoginRequest to and from a JSON object of ten string properties using Moshi.
 * fromJson finds each key's index in options and records in a bit mask which properties arrived.
 * It then builds the object through the primary constructor, or through a cached reflective
 * constructor when some properties were absent. toJson writes every property in one fixed order,
 * and a single String adapter serves all ten properties.
 */
package sg.com.selsadex.network.model.login

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OAuthLoginRequestJsonAdapter(moshi: Moshi) : JsonAdapter<OAuthLoginRequest>() {
    /**
     * The key order fixes the index that selectName returns, so case n in fromJson and bit 1 shl n
     * in the mask both refer to the n-th name here; reordering these names means changing all
     * three together.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "appName", "appVersion", "authCode", "deviceCode", "deviceId", "deviceName",
            "osName", "osVersion", "serviceCode", "redirectUri"
        )

    /**
     * One adapter handles every property because all ten are strings; the "appName" argument is
     * only the field name Moshi uses in its error reporting.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "appName"
    )

    /**
     * Holds the reflective constructor once the first partial object needs it. Volatile lets other
     * threads see a stored value, and threads that make that first call at the same time may each
     * do the lookup and store it.
     */
    @Volatile
    private var constructorRef: Constructor<OAuthLoginRequest>? = null

    override fun toString(): String = "GeneratedJsonAdapter(OAuthLoginRequest)"

    override fun fromJson(reader: JsonReader): OAuthLoginRequest {
        // Starts with all 32 bits set; each property read clears its own bit, so any bit still set
        // at the end marks a property absent from the JSON.
        var mask = -1
        var appName: String? = null
        var appVersion: String? = null
        var authCode: String? = null
        var deviceCode: String? = null
        var deviceId: String? = null
        var deviceName: String? = null
        var osName: String? = null
        var osVersion: String? = null
        var serviceCode: String? = null
        var redirectUri: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returned -1, so the name is not one of the ten; skipping both the
                    // name and its value ignores unknown keys without failing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null is rejected with an exception naming the property
                    // instead of being stored. A repeated key overwrites the earlier value and
                    // clears the same bit again.
                    appName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "appName", "appName",
                            reader
                        )
                    // 0x1.inv() has every bit set except bit 0, so this and clears only appName's
                    // bit.
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    appVersion = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "appVersion", "appVersion", reader
                        )
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    authCode = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("authCode", "authCode", reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    deviceCode = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "deviceCode", "deviceCode",
                            reader
                        )
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    deviceId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("deviceId", "deviceId", reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    deviceName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "deviceName", "deviceName",
                            reader
                        )
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    osName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("osName", "osName", reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    osVersion = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "osVersion", "osVersion",
                            reader
                        )
                    mask = mask and 0x80.inv()
                }
                8 -> {
                    serviceCode = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "serviceCode", "serviceCode",
                            reader
                        )
                    mask = mask and 0x100.inv()
                }
                9 -> {
                    redirectUri = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "redirectUri", "redirectUri",
                            reader
                        )
                    mask = mask and 0x200.inv()
                }
            }
        }
        reader.endObject()
        // All ten properties were present: call the primary constructor directly.
        return if (mask == 0x3ff.inv()) {
            // With all ten read, bits 0 to 9 are clear and mask equals 0x3ff.inv(), so none of
            // these casts can meet a null.
            OAuthLoginRequest(
                appName as String, appVersion as String, authCode as String, deviceCode as String,
                deviceId as String, deviceName as String, osName as String, osVersion as String,
                serviceCode as String, redirectUri as String
            )
        } else {
            // Looks up the constructor Kotlin emits for default arguments: the ten strings, then
            // an Int whose set bits select defaults, then a marker parameter.
            val localConstructor = this.constructorRef
                ?: OAuthLoginRequest::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    this.constructorRef = it
                }

            // Absent properties are passed as null, but their bits are still set, so the
            // constructor uses their defaults instead. For example, JSON missing only redirectUri
            // leaves mask = 0x1ff.inv(), and its set bit 0x200 makes redirectUri take its default.
            // The trailing null fills the marker slot.
            localConstructor.newInstance(
                appName, appVersion, authCode, deviceCode, deviceId,
                deviceName, osName, osVersion, serviceCode, redirectUri, mask, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: OAuthLoginRequest?) {
        // A null value throws instead of writing JSON null; wrapping the adapter with nullSafe()
        // is what allows null.
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All ten names are written on every call, in the same order as options.
        writer.beginObject()
        writer.name("appName")
        stringAdapter.toJson(writer, value.appName)
        writer.name("appVersion")
        stringAdapter.toJson(writer, value.appVersion)
        writer.name("authCode")
        stringAdapter.toJson(writer, value.authCode)
        writer.name("deviceCode")
        stringAdapter.toJson(writer, value.deviceCode)
        writer.name("deviceId")
        stringAdapter.toJson(writer, value.deviceId)
        writer.name("deviceName")
        stringAdapter.toJson(writer, value.deviceName)
        writer.name("osName")
        stringAdapter.toJson(writer, value.osName)
        writer.name("osVersion")
        stringAdapter.toJson(writer, value.osVersion)
        writer.name("serviceCode")
        stringAdapter.toJson(writer, value.serviceCode)
        writer.name("redirectUri")
        stringAdapter.toJson(writer, value.redirectUri)
        writer.endObject()
    }
}
