/*
 * Converts PodcastEpisodeData to and from a JSON object of nine named fields. fromJson matches
 * each name by its position in options, reads the value with the string, double or long adapter,
 * and clears one mask bit per field found. The mask then picks either the plain constructor or a
 * cached reflective defaults constructor. toJson writes all nine fields in a fixed order.
 */
package sg.com.selsadex.network.model.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PodcastEpisodeDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PodcastEpisodeData>() {
  /**
   * The order of these names fixes the indices 0 to 8 that selectName returns and that the when
   * branches in fromJson match, so reordering one without the other would store values in the
   * wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("omnyClipId", "header", "name",
      "description", "imageUrl", "audioUrl", "shareUrl", "durationSeconds", "publishedDate")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "omnyClipId")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "durationSeconds")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "publishedDate")

  /**
   * This is looked up on the first read that lacks a field and reused afterwards. It is volatile
   * so other threads see the stored reference, though two first calls at once may each look it up.
   */
  @Volatile
  private var constructorRef: Constructor<PodcastEpisodeData>? = null

  override fun fromJson(reader: JsonReader): PodcastEpisodeData {
    var omnyClipId: String? = null
    var header: String? = null
    var name: String? = null
    var description: String? = null
    var imageUrl: String? = null
    var audioUrl: String? = null
    var shareUrl: String? = null
    // These primitive parameters start at zero rather than null because reflectively passing null
    // for a double or long parameter fails. When the field is absent, its mask bit makes the
    // constructor use its default instead.
    var durationSeconds: Double? = 0.0
    var publishedDate: Long? = 0L
    // The mask starts with every bit set, and each field read clears its own bit, from 0x1 for
    // omnyClipId up to 0x100 for publishedDate. Any bits still set among the low nine mark missing
    // fields.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown names are skipped along with their values, so extra JSON keys are ignored.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null throws instead of falling back to a default, and a repeated key
          // overwrites the earlier value.
          omnyClipId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("omnyClipId",
              "omnyClipId", reader)
          mask = mask and 0x1.inv()
        }
        1 -> {
          header = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("header", "header",
              reader)
          mask = mask and 0x2.inv()
        }
        2 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
          mask = mask and 0x4.inv()
        }
        3 -> {
          description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
              "description", reader)
          mask = mask and 0x8.inv()
        }
        4 -> {
          imageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageUrl",
              "imageUrl", reader)
          mask = mask and 0x10.inv()
        }
        5 -> {
          audioUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("audioUrl",
              "audioUrl", reader)
          mask = mask and 0x20.inv()
        }
        6 -> {
          shareUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shareUrl",
              "shareUrl", reader)
          mask = mask and 0x40.inv()
        }
        7 -> {
          durationSeconds = doubleAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("durationSeconds", "durationSeconds", reader)
          mask = mask and 0x80.inv()
        }
        8 -> {
          publishedDate = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("publishedDate",
              "publishedDate", reader)
          mask = mask and 0x100.inv()
        }
      }
    }
    reader.endObject()
    // This value is -1 with the low nine bits cleared, which happens only when all nine fields
    // were read. For example, missing only publishedDate leaves the mask at 0xffffff00 and takes
    // the reflective path.
    if (mask == 0xfffffe00.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return PodcastEpisodeData(
          omnyClipId = omnyClipId!!,
          header = header!!,
          name = name!!,
          description = description!!,
          imageUrl = imageUrl!!,
          audioUrl = audioUrl!!,
          shareUrl = shareUrl!!,
          durationSeconds = durationSeconds!!,
          publishedDate = publishedDate!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (in order to use default values for
      // any parameter that wasn't set in the JSON
      @Suppress("UNCHECKED_CAST")
      val localConstructor = constructorRef ?: PodcastEpisodeData::class.java.getDeclaredConstructor(
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, Double::class.javaPrimitiveType,
          Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      // The mask tells the defaults constructor which parameters to replace with their declared
      // defaults, and the trailing null fills the marker parameter.
      return localConstructor.newInstance(
          omnyClipId,
          header,
          name,
          description,
          imageUrl,
          audioUrl,
          shareUrl,
          durationSeconds,
          publishedDate,
          mask,
          null
      )
    }
  }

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
