/*
 * Converts EnclosureServerResponse to and from a JSON object keyed "url" and "type". fromJson
 * matches each name against a fixed options table, reads the known values through one shared
 * nullable String adapter and skips everything else. toJson writes both keys in that same order.
 */
package sg.com.selsadex.network.model.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class EnclosureServerResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<EnclosureServerResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("url", "type")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(),
      "url")

  /**
   * A key missing from the JSON leaves its field null. If a key repeats, the last value read wins.
   */
  public override fun fromJson(reader: JsonReader): EnclosureServerResponse {
    var url: String? = null
    var type: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> url = nullableStringAdapter.fromJson(reader)
        1 -> type = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return EnclosureServerResponse(
        url = url,
        type = type
    )
  }

  public override fun toJson(writer: JsonWriter, value: EnclosureServerResponse?) {
    // A null value is rejected here rather than written as JSON null. Wrapping this adapter with
    // nullSafe() is what handles null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("url")
    nullableStringAdapter.toJson(writer, value.url)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value.type)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(EnclosureServerResponse)"
}
