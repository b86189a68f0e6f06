/*
 * Converts OAuthExtendSessionRequest to and from a JSON object with Moshi, using eleven keys.
 * fromJson accepts the keys in any order and records in a bit mask which ones arrived. If every
 * key is present it calls the primary constructor. Otherwise it calls a reflectively found
 * default-argument constructor, so missing fields take the class's declared defaults. toJson
 * always writes all eleven keys under the same names fromJson accepts.
 */
package sg.com.selsadex.network.model.login

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OAuthExtendSessionRequestJsonAdapter(moshi: Moshi) : JsonAdapter<OAuthExtendSessionRequest>() {
  /**
   * Each name's position is the index selectName returns, so it must match the when branches in
   * fromJson and the mask bit each branch clears.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("appName", "appVersion",
      "checkSwg", "deviceCode", "deviceId", "deviceName", "googleAuthCode", "mySPHRefreshToken",
      "osName", "osVersion", "serviceCode")


  /**
   * A single adapter serves all ten String fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "appName")


  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "checkSwg")


  @Volatile
  private var constructorRef: Constructor<OAuthExtendSessionRequest>? = null


  override fun fromJson(reader: JsonReader): OAuthExtendSessionRequest {
    // Starts as false rather than null because the reflective path passes it to a primitive
    // boolean parameter. If checkSwg is absent, its mask bit makes the constructor ignore this
    // value.
    var checkSwg: Boolean? = false
    var appName: String? = null
    var appVersion: String? = null
    var deviceCode: String? = null
    var deviceId: String? = null
    var deviceName: String? = null
    var googleAuthCode: String? = null
    var refreshToken: String? = null
    var osName: String? = null
    var osVersion: String? = null
    var serviceCode: String? = null
    // Every bit starts set, and key index n clears bit n. After the loop, a set bit among the low
    // eleven marks an absent field.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null raises a JsonDataException instead of counting as missing. A
          // repeated key overwrites the earlier value.
          appName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appName",
              "appName", reader)
          mask = mask and 1.inv()
        }
        1 -> {
          appVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appVersion",
              "appVersion", reader)
          mask = mask and 2.inv()
        }
        2 -> {
          checkSwg = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("checkSwg",
              "checkSwg", reader)
          mask = mask and 4.inv()
        }
        3 -> {
          deviceCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceCode",
              "deviceCode", reader)
          mask = mask and 8.inv()
        }
        4 -> {
          deviceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId",
              "deviceId", reader)
          mask = mask and 16.inv()
        }
        5 -> {
          deviceName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceName",
              "deviceName", reader)
          mask = mask and 32.inv()
        }
        6 -> {
          googleAuthCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("googleAuthCode",
              "googleAuthCode", reader)
          mask = mask and 64.inv()
        }
        7 -> {
          // The error names both the property and its JSON key, which differ here.
          refreshToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("refreshToken",
              "mySPHRefreshToken", reader)
          mask = mask and 128.inv()
        }
        8 -> {
          osName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("osName",
              "osName", reader)
          mask = mask and 256.inv()
        }
        9 -> {
          osVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("osVersion",
              "osVersion", reader)
          mask = mask and 512.inv()
        }
        10 -> {
          serviceCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("serviceCode",
              "serviceCode", reader)
          mask = mask and 1024.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName consumed nothing for an unmatched name, so the name is skipped first and
          // then its value, which means extra keys are ignored.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -2048 is -1 with bits 0 to 10 cleared, so all eleven keys were read. The elvis throws and !!
    // cannot fire on this path.
    if (mask == -2048) {
      return OAuthExtendSessionRequest(
          appName = appName ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"),
          appVersion = appVersion ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"),
          checkSwg = checkSwg!!,
          deviceCode = deviceCode ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"),
          deviceId = deviceId ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"),
          deviceName = deviceName ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"),
          googleAuthCode = googleAuthCode ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"),
          refreshToken = refreshToken ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"),
          osName = osName ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"),
          osVersion = osVersion ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"),
          serviceCode = serviceCode ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String")
      )
    }
    @Suppress("UNCHECKED_CAST")
    var constructorRef = this.constructorRef
    if (constructorRef == null) {
      // This is Kotlin's synthetic constructor: the eleven parameters plus an Int mask and a
      // marker, where a set bit makes that parameter use its default. Example: if only appName and
      // checkSwg arrive, the mask is -1 & ~1 & ~4 = -6, so nine fields default.
      constructorRef = OAuthExtendSessionRequest::class.java.getDeclaredConstructor(String::class.java, String::class.java, Boolean::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = constructorRef
    }
    // null fills the marker parameter. Set bits above bit 10 match no parameter.
    return constructorRef.newInstance(appName, appVersion, checkSwg, deviceCode, deviceId, deviceName, googleAuthCode, refreshToken, osName, osVersion, serviceCode, mask, null)
  }


  override fun toJson(writer: JsonWriter, value_: OAuthExtendSessionRequest?) {
    // To write nullable values, callers wrap this adapter with nullSafe().
    if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    // Every field is written, including fields holding their defaults.
    writer.name("appName")
    stringAdapter.toJson(writer, value_.appName)
    writer.name("appVersion")
    stringAdapter.toJson(writer, value_.appVersion)
    writer.name("checkSwg")
    booleanAdapter.toJson(writer, value_.checkSwg)
    writer.name("deviceCode")
    stringAdapter.toJson(writer, value_.deviceCode)
    writer.name("deviceId")
    stringAdapter.toJson(writer, value_.deviceId)
    writer.name("deviceName")
    stringAdapter.toJson(writer, value_.deviceName)
    writer.name("googleAuthCode")
    stringAdapter.toJson(writer, value_.googleAuthCode)
    writer.name("mySPHRefreshToken")
    stringAdapter.toJson(writer, value_.refreshToken)
    writer.name("osName")
    stringAdapter.toJson(writer, value_.osName)
    writer.name("osVersion")
    stringAdapter.toJson(writer, value_.osVersion)
    writer.name("serviceCode")
    stringAdapter.toJson(writer, value_.serviceCode)
    writer.endObject()
  }


  override fun toString(): String {
    return "GeneratedJsonAdapter(" + "OAuthExtendSessionRequest" + ")"
  }
}
