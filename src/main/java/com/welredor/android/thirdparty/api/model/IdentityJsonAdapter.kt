/*
 * Converts Identity to and from a JSON object with the string fields tag and id, both required.
 * One String adapter from the given Moshi serves both fields. Reading accepts either order and
 * skips other keys.
 */
package com.welredor.android.thirdparty.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class IdentityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Identity>() {

  /**
   * Index 0 is tag and index 1 is id, matching the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("tag", "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "tag")

  override fun fromJson(reader: JsonReader): Identity {
    var tag: String? = null
    var id: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          tag = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("tag", "tag", reader)
        }
        1 -> {
          id = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("id", "id", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Throws if either field never appeared, so {"tag":"t"} fails on id, while
    // {"id":"1","tag":"t","x":0} gives Identity("t", "1").
    return Identity(
        tag = tag ?: throw Util.missingProperty("tag", "tag", reader),
        id = id ?: throw Util.missingProperty("id", "id", reader)
    )
  }

  /**
   * A null Identity is refused, so nullable use needs this adapter wrapped with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: Identity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.run {
      beginObject()
      name("tag")
      stringAdapter.toJson(this, value_.tag)
      name("id")
      stringAdapter.toJson(this, value_.id)
      endObject()
    }
  }

  override fun toString(): String = "GeneratedJsonAdapter(Identity)"
}
