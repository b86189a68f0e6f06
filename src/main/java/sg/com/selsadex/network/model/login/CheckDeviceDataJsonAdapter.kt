/*
 * Converts CheckDeviceData to and from JSON objects with Moshi. fromJson reads fields by known
 * name, skips unknown names, rejects explicit nulls and records each field it has seen in a bit
 * mask. When all seven fields were seen it calls the plain constructor; otherwise it calls a
 * constructor found by reflection so that missing fields get their declared defaults. toJson
 * writes all seven fields.
 */
package sg.com.selsadex.network.model.login

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class CheckDeviceDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CheckDeviceData>() {
  /**
   * The name order fixes the index selectName returns, 0 for appName through 6 for osVersion, and
   * so the bit each case clears.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "appName",
      "appVersion",
      "deviceId",
      "deviceName",
      "mobilePackage",
      "osName",
      "osVersion")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "appName")

  /**
   * Holds the defaults constructor after its first lookup; volatile, so a value stored by one
   * thread is seen by others.
   */
  @Volatile
  private var constructorRef: Constructor<CheckDeviceData>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("CheckDeviceData").append(')') }

  override fun fromJson(reader: JsonReader): CheckDeviceData {
    // Starts with every bit set; reading the field at index n clears bit n, so a bit that is still
    // set marks a missing field.
    var i = -1
    var appName: String? = null
    var appVersion: String? = null
    var deviceId: String? = null
    var deviceName: String? = null
    var mobilePackage: String? = null
    var osName: String? = null
    var osVersion: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // -1 means the name is not in options, so both the name and its value are skipped.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null throws rather than falling back to the default.
          appName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appName",
              "appName", reader)
          i = i and 1.inv()
        }
        1 -> {
          appVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appVersion",
              "appVersion", reader)
          i = i and 2.inv()
        }
        2 -> {
          deviceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId",
              "deviceId", reader)
          i = i and 4.inv()
        }
        3 -> {
          deviceName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceName",
              "deviceName", reader)
          i = i and 8.inv()
        }
        4 -> {
          mobilePackage = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("mobilePackage", "mobilePackage", reader)
          i = i and 0x10.inv()
        }
        5 -> {
          osName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("osName", "osName",
              reader)
          i = i and 0x20.inv()
        }
        6 -> {
          osVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("osVersion",
              "osVersion", reader)
          i = i and 0x40.inv()
        }
      }
    }
    reader.endObject()
    // Clearing bits 0 to 6 of -1 leaves -128, so this branch runs only when all seven fields were
    // read.
    if (i == -128) {
      return CheckDeviceData(
          appName = appName ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"),
          appVersion = appVersion ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"),
          deviceId = deviceId ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"),
          deviceName = deviceName ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"),
          mobilePackage = mobilePackage ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"),
          osName = osName ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"),
          osVersion = osVersion ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String")
      )
    } else {
      // The extra Int and marker parameters match the constructor Kotlin creates for classes with
      // default values.
      val localConstructor: Constructor<CheckDeviceData> = this.constructorRef ?:
          CheckDeviceData::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // For example, if only appName was read, i is -2, and every field whose bit is still set
      // takes its default empty string instead of the null passed for it.
      return localConstructor.newInstance(
          appName,
          appVersion,
          deviceId,
          deviceName,
          mobilePackage,
          osName,
          osVersion,
          i,
          null
      )
    }
  }

  /**
   * A null value throws, and every field, even an empty one, is written in options order.
   */
  override fun toJson(writer: JsonWriter, value_: CheckDeviceData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("appName")
    stringAdapter.toJson(writer, value_.appName)
    writer.name("appVersion")
    stringAdapter.toJson(writer, value_.appVersion)
    writer.name("deviceId")
    stringAdapter.toJson(writer, value_.deviceId)
    writer.name("deviceName")
    stringAdapter.toJson(writer, value_.deviceName)
    writer.name("mobilePackage")
    stringAdapter.toJson(writer, value_.mobilePackage)
    writer.name("osName")
    stringAdapter.toJson(writer, value_.osName)
    writer.name("osVersion")
    stringAdapter.toJson(writer, value_.osVersion)
    writer.endObject()
  }
}
