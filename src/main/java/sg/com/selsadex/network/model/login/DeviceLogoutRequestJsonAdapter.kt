/*
 * Converts DeviceLogoutRequest to and from a JSON object holding only deviceId. fromJson records
 * in a bit mask whether deviceId was read. It then calls either the plain constructor or Kotlin's
 * default-argument constructor, so a missing key yields the property's declared default. toJson
 * always writes deviceId.
 */
package sg.com.selsadex.network.model.login

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

class DeviceLogoutRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DeviceLogoutRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("deviceId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "deviceId")

  @Volatile
  private var constructorRef: Constructor<DeviceLogoutRequest>? = null

  override fun fromJson(reader: JsonReader): DeviceLogoutRequest {
    var deviceId: String? = null
    reader.beginObject()
    // A set bit 0 means deviceId has not been read; starting at -1 sets every bit.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          deviceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId",
              "deviceId", reader)
          mask0 = mask0 and 1.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: when deviceId is present, -1 and not 1 gives 0xfffffffe and the plain constructor
    // runs; for {} mask0 stays -1.
    return if (mask0 == 0xfffffffe.toInt()) {
      DeviceLogoutRequest(
          deviceId = deviceId as String
      )
    } else {
      val localConstructor: Constructor<DeviceLogoutRequest>? = this.constructorRef
          ?: DeviceLogoutRequest::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // With bit 0 of mask0 set, this constructor ignores the null deviceId and applies the
      // default; the trailing null fills the marker parameter.
      localConstructor!!.newInstance(
          deviceId,
          mask0,
          null
      )
    }
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value_: DeviceLogoutRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("deviceId")
    stringAdapter.toJson(writer, value_.deviceId)
    writer.endObject()
  }

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("DeviceLogoutRequest").append(')') }
}
