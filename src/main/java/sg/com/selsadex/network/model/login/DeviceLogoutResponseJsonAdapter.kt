/*
 * Converts DeviceLogoutResponse to and from a JSON object with code, data and message. fromJson
 * reads keys in any order, skips unknown ones and rejects a null or missing code or message, while
 * data stays optional. Because data is typed Any?, it is read through Moshi's adapter for Object,
 * which gives maps, lists, strings, numbers, booleans or null rather than a fixed model. toJson
 * writes data back the same way.
 */
package sg.com.selsadex.network.model.login

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class DeviceLogoutResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DeviceLogoutResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "message")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "code")

  /**
   * JSON numbers inside data come back as Double from this adapter.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "data")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "message")

  override fun fromJson(reader: JsonReader): DeviceLogoutResponse {
    var code: Int? = null
    var data: Any? = null
    var message: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null code or message fails here, and absent keys fail after endObject through
        // missingProperty.
        0 -> code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
        1 -> data = nullableAnyAdapter.fromJson(reader)
        2 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
            "message", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DeviceLogoutResponse(
        code = code ?: throw Util.missingProperty("code", "code", reader),
        data = data,
        message = message ?: throw Util.missingProperty("message", "message", reader)
    )
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value_: DeviceLogoutResponse?) {
    // A null response is refused rather than written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    intAdapter.toJson(writer, value_.code)
    writer.name("data")
    nullableAnyAdapter.toJson(writer, value_.data)
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.endObject()
  }

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("DeviceLogoutResponse").append(')') }
}
