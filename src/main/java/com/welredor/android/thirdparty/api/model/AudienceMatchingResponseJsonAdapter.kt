/*
 * Converts AudienceMatchingResponse to and from a JSON object whose items field maps string keys
 * to arrays of strings. Reading skips unknown top-level keys and throws if items is absent or
 * null. Writing emits only items.
 */
package com.welredor.android.thirdparty.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AudienceMatchingResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AudienceMatchingResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("items")

  /**
   * This adapter, built from the given Moshi, reads {"items":{"a":["x","y"]}} as items = mapOf("a"
   * to listOf("x", "y")).
   */
  private val mapOfStringListOfStringAdapter: JsonAdapter<Map<String, List<String>>> =
    moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
        Types.newParameterizedType(List::class.java, String::class.java)), emptySet(), "items")

  override fun fromJson(reader: JsonReader): AudienceMatchingResponse {
    var items: Map<String, List<String>>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A later items key replaces an earlier one, and a JSON null throws here rather than
        // counting as missing.
        0 -> items = mapOfStringListOfStringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("items", "items", reader)
        -1 -> { reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AudienceMatchingResponse(items = items ?: throw
        Util.missingProperty("items", "items", reader))
  }

  override fun toJson(writer: JsonWriter, value_: AudienceMatchingResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.run {
      beginObject()
      name("items")
      mapOfStringListOfStringAdapter.toJson(this, value_.items)
      endObject()
    }
  }

  override fun toString(): String = "GeneratedJsonAdapter(AudienceMatchingResponse)"
}
