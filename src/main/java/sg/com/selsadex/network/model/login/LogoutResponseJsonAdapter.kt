/*
 * Converts LogoutResponse to and from JSON with Moshi. fromJson walks the object once, matching
 * each key against options by index and passing its value to that field's adapter. toJson writes
 * all three keys in fixed order. The child adapters come from the Moshi instance once, at
 * construction, and are reused for every call.
 */
package sg.com.selsadex.network.model.login

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * ```
 * // JsonAdapter for LogoutResponse
 * ```
 */
class LogoutResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LogoutResponse>() {
  /**
   * The indices 0, 1 and 2 in fromJson follow this key order, so reordering here changes which
   * field gets filled.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "message")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "code")

  private val nullableListOfLogoutDataAdapter: JsonAdapter<List<LogoutData>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, LogoutData::class.java), emptySet(), "data")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "message")

  @Suppress("UNCHECKED_CAST", "DEPRECATION")
  override fun fromJson(reader: JsonReader): LogoutResponse {
    var code: Int? = null
    var data: List<LogoutData>? = null
    var message: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> code = nullableIntAdapter.fromJson(reader)
        1 -> data = nullableListOfLogoutDataAdapter.fromJson(reader)
        // An explicit JSON null for message fails at once, unlike code and data, which accept
        // null.
        2 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
            "message", reader)
        -1 -> {
          // Unknown keys give -1; skipping both the name and the value keeps the reader aligned on
          // the next key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing message key throws here, while an absent code or data simply stays null.
    return LogoutResponse(
        code = code,
        data = data,
        message = message ?: throw Util.missingProperty("message", "message", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: LogoutResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    nullableIntAdapter.toJson(writer, value.code)
    writer.name("data")
    nullableListOfLogoutDataAdapter.toJson(writer, value.data)
    writer.name("message")
    stringAdapter.toJson(writer, value.message)
    writer.endObject()
  }

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("LogoutResponse").append(')') }
}
