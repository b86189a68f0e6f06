/*
 * Converts VerifyPurchaseRequest to and from a JSON object of thirteen string fields using Moshi.
 * fromJson walks the object once and matches each name against the options list. It stores each
 * value in a local and clears that field's bit in a mask. If every field arrived, it calls the
 * primary constructor directly. Otherwise it passes the remaining bits to a constructor found by
 * reflection and cached in constructorRef. toJson writes the same thirteen names in the same
 * order.
 */
package sg.com.selsadex.network.model.login

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VerifyPurchaseRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VerifyPurchaseRequest>() {
    /**
     * selectName returns the position of a matched name in this list, so this order must match the
     * numbered branches in fromJson, where deviceId is 0 and token is 12.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("deviceId",
        "packageName", "purchaseToken", "serviceCode", "subscriptionId", "appName",
        "appVersion", "deviceCode", "deviceName", "osName", "osVersion", "username", "token")

    /**
     * One String adapter serves all thirteen fields, since every property is read and written as a
     * non-null String.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "deviceId")

    /**
     * Caches the reflective constructor lookup so it runs at most once in the common case. The
     * volatile write makes the cached value visible to other threads. If two threads race, each
     * looks up and stores an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<VerifyPurchaseRequest>? = null

    /**
     * Reads one object. Names not in options are skipped together with their values. A field given
     * twice keeps its last value. An explicit JSON null for any field throws through
     * Util.unexpectedNull.
     */
    override fun fromJson(reader: JsonReader): VerifyPurchaseRequest {
        reader.beginObject()
        var deviceId: String? = null
        var packageName: String? = null
        var purchaseToken: String? = null
        var serviceCode: String? = null
        var subscriptionId: String? = null
        var appName: String? = null
        var appVersion: String? = null
        var deviceCode: String? = null
        var deviceName: String? = null
        var osName: String? = null
        var osVersion: String? = null
        var username: String? = null
        var token: String? = null
        // Starts with all 32 bits set. Bit n is cleared when the field at options index n is read,
        // so any set bit among the low thirteen marks a field that was absent.
        var mask = 0xffffffff.toInt()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    deviceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId",
                            "deviceId", reader)
                    // Clears bit 0; each later branch clears the bit that matches its options
                    // index in the same way.
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    packageName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("packageName",
                            "packageName", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    purchaseToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("purchaseToken",
                            "purchaseToken", reader)

                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    serviceCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("serviceCode",
                        "serviceCode", reader)

                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    subscriptionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subscriptionId",
                        "subscriptionId", reader)

                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    appName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appName",
                        "appName", reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    appVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appVersion",
                        "appVersion", reader)
                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> {
                    deviceCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceCode",
                        "deviceCode", reader)
                    mask = mask and 0xffffff7f.toInt()
                }
                8 -> {
                    deviceName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceName",
                        "deviceName", reader)
                    mask = mask and 0xfffffeff.toInt()
                }
                9 -> {
                    osName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("osName",
                        "osName", reader)
                    mask = mask and 0xfffffdff.toInt()
                }
                10 -> {
                    osVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("osVersion",
                        "osVersion", reader)
                    mask = mask and 0xfffffbff.toInt()
                }
                11 -> {
                    username = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("username",
                        "username", reader)
                    mask = mask and 0xfffff7ff.toInt()
                }
                12 -> {
                    token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token",
                        "token", reader)
                    mask = mask and 0xffffefff.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffe000 is all ones with the low thirteen bits cleared. That value is reached only
        // when every field was read, so the non-null assertions below cannot fail.
        return if (mask == 0xffffe000.toInt()) {
            VerifyPurchaseRequest(
                deviceId = deviceId!!,
                packageName = packageName!!,
                purchaseToken = purchaseToken!!,
                serviceCode = serviceCode!!,
                subscriptionId = subscriptionId!!,
                appName = appName!!,
                appVersion = appVersion!!,
                deviceCode = deviceCode!!,
                deviceName = deviceName!!,
                osName = osName!!,
                osVersion = osVersion!!,
                username = username!!,
                token = token!!
            )
        } else {
            // At least one field was missing. For example, if only token is absent, bit 12 stays
            // set and mask is 0xfffff000. That set bit marks which constructor argument should
            // take its default value.
            val localConstructorRef = this.constructorRef
            // The signature is thirteen Strings, the int mask and the marker type, matching
            // Kotlin's form for a constructor with default arguments. The result is stored in
            // constructorRef so later calls skip the lookup.
            val constructor: Constructor<VerifyPurchaseRequest> =
                localConstructorRef ?: VerifyPurchaseRequest::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java,String::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }

            // Absent fields are passed as null alongside the mask, and the trailing null fills the
            // marker parameter.
            constructor.newInstance(deviceId, packageName, purchaseToken, serviceCode,
                subscriptionId, appName, appVersion, deviceCode, deviceName, osName, osVersion, username, token, mask, null)
        }
    }

    /**
     * A null value is rejected rather than written as JSON null; callers who need null output wrap
     * this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: VerifyPurchaseRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Writes all thirteen names in options order, each through the shared String adapter, so
        // the output carries every field.
        writer.beginObject()
        writer.name("deviceId")
        stringAdapter.toJson(writer, value_.deviceId)
        writer.name("packageName")
        stringAdapter.toJson(writer, value_.packageName)
        writer.name("purchaseToken")
        stringAdapter.toJson(writer, value_.purchaseToken)
        writer.name("serviceCode")
        stringAdapter.toJson(writer, value_.serviceCode)
        writer.name("subscriptionId")
        stringAdapter.toJson(writer, value_.subscriptionId)
        writer.name("appName")
        stringAdapter.toJson(writer, value_.appName)
        writer.name("appVersion")
        stringAdapter.toJson(writer, value_.appVersion)
        writer.name("deviceCode")
        stringAdapter.toJson(writer, value_.deviceCode)
        writer.name("deviceName")
        stringAdapter.toJson(writer, value_.deviceName)
        writer.name("osName")
        stringAdapter.toJson(writer, value_.osName)
        writer.name("osVersion")
        stringAdapter.toJson(writer, value_.osVersion)
        writer.name("username")
        stringAdapter.toJson(writer, value_.username)
        writer.name("token")
        stringAdapter.toJson(writer, value_.token)
        writer.endObject()
    }

    /**
     * Names the adapter by the type it handles when printed or logged.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(VerifyPurchaseRequest)"
    }
}
