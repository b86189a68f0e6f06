/*
 * Converts between a JSON object and PodcastEpisodeData using nine keys that share the property
 * names. fromJson starts each property at a local default and overwrites it with each key it
 * finds. It skips unknown keys and always calls the full constructor, so absent keys keep these
 * local literals. toJson writes all nine keys in the same order as the options list, so its output
 * reads back unchanged.
 */
package sg.com.selsadex.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * ```kotlin
 * class PodcastEpisodeDataJsonAdapter: JsonAdapter<PodcastEpisodeData>
 * ```
 *
 * Deserialize Json into [PodcastEpisodeData]
 *
 */
class PodcastEpisodeDataJsonAdapter(moshi: Moshi) : JsonAdapter<PodcastEpisodeData>() {
  /**
   * The indices 0 to 8 in fromJson follow this order, so reordering the keys here means reordering
   * the branches too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("omnyClipId",
      "header", "name", "description", "imageUrl", "audioUrl", "shareUrl",
      "durationSeconds", "publishedDate")
  /**
   * Shared by all seven String properties.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "omnyClipId")
  private val doubleAdapter: JsonAdapter<Double> =
      moshi.adapter(Double::class.java, emptySet(), "durationSeconds")
  private val longAdapter: JsonAdapter<Long> =
      moshi.adapter(Long::class.java, emptySet(), "publishedDate")

  /**
   * Every constructor argument is passed explicitly, so the data class defaults are never used
   * here. Changing a default in PodcastEpisodeData does not change parsing unless the matching
   * local below is changed as well.
   */
  override fun fromJson(reader: JsonReader): PodcastEpisodeData {
    var omnyClipId = ""
    var header = ""
    var name = ""
    var description = ""
    var imageUrl = ""
    var audioUrl = ""
    var shareUrl = ""
    var durationSeconds = 0.0
    // Evaluates to 0L, the same value as the data class default.
    var publishedDate = 0.0.toLong()

    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value. A JSON null for any listed key throws with
      // both the property and the key named, rather than keeping the local default.
      when (reader.selectName(options)) {
        0 -> omnyClipId = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("omnyClipId", "omnyClipId", reader)
        1 -> header = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("header", "header", reader)
        2 -> name = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("name", "name", reader)
        3 -> description = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("description", "description", reader)
        4 -> imageUrl = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("imageUrl", "imageUrl", reader)
        5 -> audioUrl = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("audioUrl", "audioUrl", reader)
        6 -> shareUrl = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("shareUrl", "shareUrl", reader)
        // A whole or fractional JSON number both load here, for example 1800 or 1800.5 seconds.
        7 -> durationSeconds = doubleAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("durationSeconds", "durationSeconds", reader)
        // The value must be read as a Long.
        8 -> publishedDate = longAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("publishedDate", "publishedDate", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PodcastEpisodeData(omnyClipId, header, name,
        description, imageUrl, audioUrl, shareUrl,
        durationSeconds, publishedDate)
  }

  /**
   * Serialises every property, including those still at their defaults, so an episode built from a
   * sparse object comes back with all nine keys.
   */
  override fun toJson(writer: JsonWriter, value_: PodcastEpisodeData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("omnyClipId")
    stringAdapter.toJson(writer, value_.omnyClipId)
    writer.name("header")
    stringAdapter.toJson(writer, value_.header)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("imageUrl")
    stringAdapter.toJson(writer, value_.imageUrl)
    writer.name("audioUrl")
    stringAdapter.toJson(writer, value_.audioUrl)
    writer.name("shareUrl")
    stringAdapter.toJson(writer, value_.shareUrl)
    writer.name("durationSeconds")
    doubleAdapter.toJson(writer, value_.durationSeconds)
    writer.name("publishedDate")
    longAdapter.toJson(writer, value_.publishedDate)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(PodcastEpisodeData)"
}
