/*
 * Converts CheckDeviceResponse to and from a JSON object with the keys code, data and message.
 * fromJson walks the object once, keeps each recognised value in a local and skips any other key,
 * then builds the response, so key order in the input does not matter. toJson writes all three
 * keys in a fixed order. The three member adapters are taken from the Moshi instance once, at
 * construction, and reused on every call.
 */
package sg.com.selsadex.network.model.login

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException

class CheckDeviceResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CheckDeviceResponse>() {
  /**
   * selectName returns the position of a matched name in this list, so the branches 0, 1 and 2 in
   * fromJson depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "message")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "code")

  private val nullableListOfCheckDeviceDataAdapter:
      JsonAdapter<List<CheckDeviceData>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      CheckDeviceData::class.java), emptySet(), "data")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "message")

  override fun fromJson(reader: JsonReader): CheckDeviceResponse {
    var code: Int? = null
    var data: List<CheckDeviceData>? = null
    var message: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for code or message fails here at once, while a key that never appears is
        // caught after endObject by missingProperty.
        0 -> code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
        // data may be JSON null or absent, and both cases leave it null in the result.
        1 -> data = nullableListOfCheckDeviceDataAdapter.fromJson(reader)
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
    return CheckDeviceResponse(
        code = code ?: throw Util.missingProperty("code", "code", reader),
        data = data,
        message = message ?: throw Util.missingProperty("message", "message", reader)
    )
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value_: CheckDeviceResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    intAdapter.toJson(writer, value_.code)
    writer.name("data")
    nullableListOfCheckDeviceDataAdapter.toJson(writer, value_.data)
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.endObject()
  }

  /**
   * The number only sets the builder's starting capacity.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("CheckDeviceResponse").append(')') }
}
