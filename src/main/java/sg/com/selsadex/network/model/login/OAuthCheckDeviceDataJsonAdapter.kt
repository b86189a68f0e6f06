/*
 * Converts OAuthCheckDeviceData to and from JSON with Moshi. fromJson records in a bitmask which
 * of the four keys appeared. When all four did, it uses the plain constructor. Otherwise it uses
 * the Kotlin default-argument constructor, so absent fields get their empty-string defaults. That
 * reflective constructor is looked up once and kept in constructorRef.
 */
package sg.com.selsadex.network.model.login

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * ```
 * // JsonAdapter for OAuthCheckDeviceData
 * ```
 */
class OAuthCheckDeviceDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OAuthCheckDeviceData>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("connectedOn", "deviceId", "deviceName", "sessionId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "connectedOn")

  /**
   * Volatile, so a constructor stored by one thread is seen by others; concurrent first calls may
   * each look it up.
   */
  @Volatile
  private var constructorRef: Constructor<OAuthCheckDeviceData>? = null

  @Suppress("UNCHECKED_CAST", "DEPRECATION")
  override fun fromJson(reader: JsonReader): OAuthCheckDeviceData {
    var connectedOn: String? = null
    var deviceId: String? = null
    var deviceName: String? = null
    var sessionId: String? = null
    // Starts with all bits set, and each key read clears its bit (connectedOn 1, deviceId 2,
    // deviceName 4, sessionId 8), so a bit still set means that field takes its default.
    var `mask0` = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null is rejected even though the property has a default; only an
          // absent key falls back to it.
          connectedOn = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("connectedOn",
              "connectedOn", reader)
          `mask0` = `mask0` and 1.inv()
        }
        1 -> {
          deviceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId",
              "deviceId", reader)
          `mask0` = `mask0` and 2.inv()
        }
        2 -> {
          deviceName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceName",
              "deviceName", reader)
          `mask0` = `mask0` and 4.inv()
        }
        3 -> {
          sessionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sessionId",
              "sessionId", reader)
          `mask0` = `mask0` and 8.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All four properties present: use the primary constructor directly
    if (`mask0` == 0xfffffff0.toInt()) {
      // The casts hold because a cleared bit means the variable was assigned.
      return OAuthCheckDeviceData(
          connectedOn = connectedOn as String,
          deviceId = deviceId as String,
          deviceName = deviceName as String,
          sessionId = sessionId as String
      )
    } else {
      val localConstructor: Constructor<OAuthCheckDeviceData>? = constructorRef
      // The extra Int carries the mask, and the marker parameter selects this constructor. For
      // example, if only deviceId is read, the mask is 0xfffffffd, so connectedOn, deviceName and
      // sessionId become empty strings.
      val constructor = localConstructor ?: OAuthCheckDeviceData::class.java.getDeclaredConstructor(
          String::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        constructorRef = it
      }
      // The nulls passed for absent fields are not used, because their set mask bits tell the
      // constructor to apply the defaults.
      return constructor.newInstance(
          connectedOn,
          deviceId,
          deviceName,
          sessionId,
          `mask0`,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: OAuthCheckDeviceData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("connectedOn")
    stringAdapter.toJson(writer, value.connectedOn)
    writer.name("deviceId")
    stringAdapter.toJson(writer, value.deviceId)
    writer.name("deviceName")
    stringAdapter.toJson(writer, value.deviceName)
    writer.name("sessionId")
    stringAdapter.toJson(writer, value.sessionId)
    writer.endObject()
  }

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("OAuthCheckDeviceData").append(')') }
}
