/*
 * Converts DisplayData to and from JSON through Moshi, for four boolean fields and one string
 * field. fromJson stores each matched value in a local and clears that field's bit in an int mask.
 * It then calls the constructor directly, or, when some field was absent, a cached reflective
 * defaults constructor that receives the mask. toJson writes the five names in a fixed order.
 */
package sg.com.selsadex.android.card.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DisplayDataJsonAdapter(moshi: Moshi) : JsonAdapter<DisplayData>() {
  /**
   * selectName returns the position in this list, 0 to 4, and the when branches and bit values
   * must follow that order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("articleMedia",
      "comment", "type", "brandedContent", "sponsoredContent")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "articleMedia")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  @Volatile
  private var constructorRef: Constructor<DisplayData>? = null

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("DisplayData").append(')') }

  override fun fromJson(reader: JsonReader): DisplayData {
    var articleMedia = false
    var comment = false
    var type: String? = null
    var brandedContent = false
    var sponsoredContent = false
    reader.beginObject()
    // All bits start set; reading field n clears bit n, so any bits still set afterwards mark
    // absent keys.
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      0 -> {
        val articleMediaValue = booleanAdapter.fromJson(reader)
          // An explicit JSON null throws instead of using the default; a repeated key just
          // overwrites the earlier value.
          if (articleMediaValue == null) {
            throw Util.unexpectedNull("articleMedia", "articleMedia", reader)
          } else {
            articleMedia = articleMediaValue
          }
          mask = mask and ones.inv()
        }
      1 -> {
        val commentValue = booleanAdapter.fromJson(reader)
          if (commentValue == null) {
            throw Util.unexpectedNull("comment", "comment", reader)
          } else {
            comment = commentValue
          }
          mask = mask and twos.inv()
        }
        2 -> {
          val typeValue = stringAdapter.fromJson(reader)
          if (typeValue == null) {
            throw Util.unexpectedNull("type", "type", reader)
          } else {
            type = typeValue
          }
          mask = mask and fours.inv()
        }
        3 -> {
          val brandedContentValue = booleanAdapter.fromJson(reader)
          if (brandedContentValue == null) {
            throw Util.unexpectedNull("brandedContent", "brandedContent", reader)
          } else {
            brandedContent = brandedContentValue
          }
          mask = mask and eights.inv()
        }
        4 -> {
          val sponsoredContentValue = booleanAdapter.fromJson(reader)
          if (sponsoredContentValue == null) {
            throw Util.unexpectedNull("sponsoredContent", "sponsoredContent", reader)
          } else {
            sponsoredContent = sponsoredContentValue
          }
          mask = mask and sixteens.inv()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 is -1 with the low five bits cleared, meaning all five fields were read. Example:
    // an object with only comment and type gives mask 0xfffffff9, so bits 0, 3 and 4 stay set, and
    // the reflective path fills articleMedia, brandedContent and sponsoredContent from their
    // defaults.
    if (mask == 0xffffffe0.toInt()) {
      // All parameters with defaults are provided, it is safe to use the constructor directly
      return DisplayData(
        articleMedia = articleMedia,
        comment = comment,
        type = type ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"),
        brandedContent = brandedContent,
        sponsoredContent = sponsoredContent
      )
    }

    // Reflectively invoke the synthetic constructor
    val localConstructor: Constructor<DisplayData> = this.constructorRef ?:
          DisplayData::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
               Boolean::class.javaPrimitiveType, String::class.java, Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also {
                  this.constructorRef = it
              }
    // The mask selects which arguments the synthetic constructor replaces with defaults, and null
    // fills its marker parameter.
    return localConstructor.newInstance(
        articleMedia,
        comment,
        type,
        brandedContent,
        sponsoredContent,
        mask,
        null
    )
  }

  /**
   * Writes all five keys every time, even values equal to defaults.
   */
  override fun toJson(writer: JsonWriter, value_: DisplayData?) {
    if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("articleMedia")
    booleanAdapter.toJson(writer, value_.articleMedia)
    writer.name("comment")
    booleanAdapter.toJson(writer, value_.comment)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("brandedContent")
    booleanAdapter.toJson(writer, value_.brandedContent)
    writer.name("sponsoredContent")
    booleanAdapter.toJson(writer, value_.sponsoredContent)
    writer.endObject()
  }
  /**
   * Bit values for option indices 0 through 4.
   */
  companion object {
      private const val ones: Int = 1
      private const val twos: Int = 2
      private const val fours: Int = 4
      private const val eights: Int = 8
      private const val sixteens: Int = 16
  }
}
