/*
 * Converts ClmSegmentationResponse to and from a JSON object holding three string arrays: cohorts,
 * gam and xandrSsp. One list-of-string adapter serves all three. Reading accepts keys in any
 * order, skips unknown ones and requires all three. Writing emits them in fixed order.
 */
package com.welredor.android.classificationmodels.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class ClmSegmentationResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<ClmSegmentationResponse>() {
  /**
   * selectName maps cohorts, gam and xandrSsp to 0, 1 and 2 by position here, and the when
   * branches below rely on that order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("cohorts", "gam", "xandrSsp")

  /**
   * The cohorts label is reused although this adapter also decodes gam and xandrSsp.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "cohorts")

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("ClmSegmentationResponse").append(')') }

  override fun fromJson(reader: JsonReader): ClmSegmentationResponse {
    var cohorts: List<String>? = null
    var gam: List<String>? = null
    var xandrSsp: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, so gam [a] followed by gam [b] yields [b].
      when (reader.selectName(options)) {
        0 ->
            cohorts = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cohorts",
                "cohorts", reader)
        1 ->
            gam = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gam", "gam",
                reader)
        2 ->
            xandrSsp = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("xandrSsp",
                "xandrSsp", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Arguments are checked in written order, so when several keys are absent the error names
    // cohorts first.
    return ClmSegmentationResponse(
        cohorts = cohorts ?: throw Util.missingProperty("cohorts", "cohorts", reader),
        gam = gam ?: throw Util.missingProperty("gam", "gam", reader),
        xandrSsp = xandrSsp ?: throw Util.missingProperty("xandrSsp", "xandrSsp", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ClmSegmentationResponse?) {
    writer.run {
      if (value == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      beginObject()
      name("cohorts")
      listOfStringAdapter.toJson(writer, value.cohorts)
      name("gam")
      listOfStringAdapter.toJson(writer, value.gam)
      name("xandrSsp")
      listOfStringAdapter.toJson(writer, value.xandrSsp)
      endObject()
    }
  }
}
