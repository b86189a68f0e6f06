/*
 * Converts VideoSection objects to and from JSON objects holding the string fields "name" and
 * "playlistId", using Moshi's streaming reader and writer. fromJson records in a bit mask which
 * fields appeared. It then builds the object directly when both were read, or through a cached
 * reflective constructor when either is missing. toJson writes both fields in the same order every
 * time.
 */
package sg.com.selsadex.android.card.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VideoSectionJsonAdapter(moshi: Moshi) : JsonAdapter<VideoSection>() {
  /**
   * selectName returns 0 for "name" and 1 for "playlistId", following the order given here.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "playlistId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  @Volatile
  private var constructorRef: Constructor<VideoSection>? = null

  override fun toString(): String = "GeneratedJsonAdapter(${"VideoSection"})"

  override fun fromJson(reader: JsonReader): VideoSection {
    var name: String? = null
    var playlistId: String? = null
    // All bits start set. Reading name clears bit 0 and reading playlistId clears bit 1, while an
    // explicit JSON null for either field throws.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          playlistId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("playlistId",
              "playlistId", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // A mask of -4 means both bits were cleared, so both locals were assigned and the casts below
    // cannot fail.
    if (mask0 == 0xfffffffc.toInt()) {
      return VideoSection(
        name = name as String,
        playlistId = playlistId as String
      )
    } else {
      // The constructor is looked up once and kept in the volatile field; two first calls that run
      // at once may each do the lookup.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          VideoSection::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // The mask marks which fields were absent: reading only name leaves -3, with bit 1 still set
      // for playlistId.
      return localConstructor.newInstance(
          name,
          playlistId,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: VideoSection?) {
    // Null values are refused here, so nullable values need nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("playlistId")
    stringAdapter.toJson(writer, value_.playlistId)
    writer.endObject()
  }
}
