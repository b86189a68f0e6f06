/*
 * Converts Effects to and from a JSON object holding current_session_id, current_time and
 * current_view_id. Reading accepts the keys in any order, skips unknown keys, and throws if any of
 * the three is absent or null. Writing emits all three in a fixed order.
 */
package com.welredor.android.rhinoengine.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EffectsJsonAdapter(moshi: Moshi) : JsonAdapter<Effects>() {

  /**
   * selectName returns the index of a name in this list, so this order must match the when
   * branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
    "current_session_id",
    "current_time",
    "current_view_id"
  )

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "sessionId")
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "time")

  /**
   * Each local stays null until its key is read, so null after the loop means the key was missing,
   * and a repeated key keeps its last value. For example,
   * {"current_time":5,"x":1,"current_session_id":"a","current_view_id":"b"} gives Effects("a", 5,
   * "b").
   */
  override fun fromJson(reader: JsonReader): Effects {
    var sessionId: String? = null
    var time: Long? = null
    var viewId: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null throws here, separately from the missing-key error raised after the loop.
          sessionId = stringAdapter.fromJson(reader).also {
            if (it == null) {
              throw Util.unexpectedNull("sessionId", "current_session_id", reader)
            }
          }
        }
        1 -> {
          time = longAdapter.fromJson(reader).also {
            if (it == null) {
              throw Util.unexpectedNull("time", "current_time", reader)
            }
          }
        }
        2 -> {
          viewId = stringAdapter.fromJson(reader).also {
            if (it == null) {
              throw Util.unexpectedNull("viewId", "current_view_id", reader)
            }
          }
        }
        -1 -> {
          // Both the name and the value of an unknown key are consumed so the reader stays in
          // step.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Effects(
      sessionId = sessionId ?: throw Util.missingProperty("sessionId", "current_session_id", reader),
      time = time ?: throw Util.missingProperty("time", "current_time", reader),
      viewId = viewId ?: throw Util.missingProperty("viewId", "current_view_id", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Effects?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.run {
      beginObject()
      name("current_session_id")
      stringAdapter.toJson(this, value_.sessionId)
      name("current_time")
      longAdapter.toJson(this, value_.time)
      name("current_view_id")
      stringAdapter.toJson(this, value_.viewId)
      endObject()
    }
  }

  override fun toString(): String = "GeneratedJsonAdapter(Effects)"
}
