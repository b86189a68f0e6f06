/*
 * Converts AudienceMatchingRequestBody to and from a JSON object with a single identities array.
 * The list itself is read and written by an adapter that the given Moshi builds for
 * List<Identity>. Reading skips unknown keys and throws if identities is absent or null.
 */
package com.welredor.android.thirdparty.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AudienceMatchingRequestBodyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AudienceMatchingRequestBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("identities")

  private val listOfIdentityAdapter: JsonAdapter<List<Identity>> =
    moshi.adapter(Types.newParameterizedType(List::class.java, Identity::class.java),
        emptySet(), "identities")

  override fun fromJson(reader: JsonReader): AudienceMatchingRequestBody {
    var identities: List<Identity>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for identities throws here, while an empty array is accepted and gives an
        // empty list.
        0 -> identities = listOfIdentityAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("identities", "identities", reader)
        -1 -> { reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AudienceMatchingRequestBody(identities = identities ?: throw
        Util.missingProperty("identities", "identities", reader))
  }

  /**
   * A null body is refused, so nullable use needs this adapter wrapped with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: AudienceMatchingRequestBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.run {
      beginObject()
      name("identities")
      listOfIdentityAdapter.toJson(this, value_.identities)
      endObject()
    }
  }

  override fun toString(): String = "GeneratedJsonAdapter(AudienceMatchingRequestBody)"
}
