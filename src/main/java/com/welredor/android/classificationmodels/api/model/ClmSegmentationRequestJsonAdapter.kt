/*
 * Converts ClmSegmentationRequest to and from a JSON object with a single cohorts array. Reading
 * walks the object's names, matches each against a prebuilt option table and hands the array to a
 * list-of-string adapter. Writing emits the same single field.
 */
package com.welredor.android.classificationmodels.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class ClmSegmentationRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ClmSegmentationRequest>() {
  /**
   * selectName returns 0 for cohorts, its position in this table, and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("cohorts")

  private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      String::class.java), emptySet(), "cohorts")

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("ClmSegmentationRequest").append(')') }

  override fun fromJson(reader: JsonReader): ClmSegmentationRequest {
    var cohorts: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> cohorts = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cohorts",
            "cohorts", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A cohorts key that never appeared leaves the variable null and fails here. An explicit JSON
    // null fails earlier, inside the loop.
    return ClmSegmentationRequest(
        cohorts = cohorts ?: throw Util.missingProperty("cohorts", "cohorts", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ClmSegmentationRequest?) {
    writer.run {
      if (value == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      beginObject()
      name("cohorts")
      listOfStringAdapter.toJson(writer, value.cohorts)
      endObject()
    }
  }
}
