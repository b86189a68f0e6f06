/*
 * Reads and writes GoogleTranslationResponse as a JSON object with one "data" key and hands the
 * nested value to the Moshi adapter for GoogleTranslationData. Other keys are skipped.
 */
package sg.com.selsadex.network.model.translation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GoogleTranslationResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GoogleTranslationResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val googleTranslationDataAdapter: JsonAdapter<GoogleTranslationData> =
      moshi.adapter(GoogleTranslationData::class.java, emptySet(), "data")

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("GoogleTranslationResponse").append(')') }

  override fun fromJson(reader: JsonReader): GoogleTranslationResponse {
    var data_: GoogleTranslationData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          // An explicit null throws immediately; if "data" is absent, the error is raised only
          // after the whole object has been read.
          data_ = this.googleTranslationDataAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("data_", "data", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GoogleTranslationResponse(
        data_ ?: throw Util.missingProperty("data_", "data", reader)
    )
  }

  /**
   * A null response is refused, so callers must wrap this adapter with nullSafe to write null.
   */
  override fun toJson(writer: JsonWriter, value_: GoogleTranslationResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    this.googleTranslationDataAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
