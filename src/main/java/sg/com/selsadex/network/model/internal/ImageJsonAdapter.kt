/*
 * Converts Image to and from JSON and keeps the empty-string defaults of fields whose keys are
 * missing. fromJson reads each known key through a shared nullable String adapter and clears one
 * mask bit per key seen. If every key appeared, it calls the normal constructor. Otherwise
 * Kotlin's defaults constructor, looked up once by reflection and cached, fills in the rest.
 * toJson writes all eight keys in declaration order.
 */
package sg.com.selsadex.network.model.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ImageJsonAdapter(moshi: Moshi) : JsonAdapter<Image>() {
  /**
   * The position in this list is what selectName returns, and it picks both the field and the mask
   * bit. The order must therefore match the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("url", "thumbnail", "medium",
      "large", "mob_large", "web_large", "web_xlarge", "rotator")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(),
      "url")

  /**
   * Cached reflective handle to Image's defaults constructor. It is Volatile so that a handle
   * stored by one thread is visible to others.
   */
  @Volatile
  private var constructorRef: Constructor<Image>? = null

  public override fun fromJson(reader: JsonReader): Image {
    var url: String? = ""

    var thumbnail: String? = ""

    var medium: String? = ""

    var large: String? = ""

    var mobLarge: String? = ""

    var webLarge: String? = ""

    var webXLarge: String? = ""

    var rotator: String? = ""

    // Bit i stays set while the key at options index i is missing, and -1 starts with all bits
    // set. An explicit JSON null still clears the bit, so that field becomes null rather than an
    // empty string.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          url = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          thumbnail = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          medium = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          large = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          mobLarge = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          webLarge = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          webXLarge = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          rotator = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffff00 means bits 0 to 7 were all cleared, so all eight keys were present. Example:
    // {"url":"a"} leaves mask0 at 0xfffffffe, so the else branch runs and thumbnail through
    // rotator become "".
    return if (mask0 == 0xffffff00.toInt()) {
      Image(
          url = url,
          thumbnail = thumbnail,
          medium = medium,
          large = large,
          mobLarge = mobLarge,
          webLarge = webLarge,
          webXLarge = webXLarge,
          rotator = rotator
      )
    } else {
      // The parameters are the eight Strings, then the Int mask and the marker parameter Kotlin
      // adds to a defaults constructor. The marker argument is passed as null.
      val localConstructor: Constructor<Image> = this.constructorRef ?:
          Image::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          url,
          thumbnail,
          medium,
          large,
          mobLarge,
          webLarge,
          webXLarge,
          rotator,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value: Image?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("url")
    nullableStringAdapter.toJson(writer, value.url)
    writer.name("thumbnail")
    nullableStringAdapter.toJson(writer, value.thumbnail)
    writer.name("medium")
    nullableStringAdapter.toJson(writer, value.medium)
    writer.name("large")
    nullableStringAdapter.toJson(writer, value.large)
    writer.name("mob_large")
    nullableStringAdapter.toJson(writer, value.mobLarge)
    writer.name("web_large")
    nullableStringAdapter.toJson(writer, value.webLarge)
    writer.name("web_xlarge")
    nullableStringAdapter.toJson(writer, value.webXLarge)
    writer.name("rotator")
    nullableStringAdapter.toJson(writer, value.rotator)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(Image)"
}
