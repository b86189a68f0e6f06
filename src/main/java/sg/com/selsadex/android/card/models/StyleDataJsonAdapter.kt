/*
 * Reads and writes StyleData as JSON objects through Moshi, sharing one String adapter for both
 * colour fields and one Boolean adapter for both flags. fromJson clears one mask bit for each
 * known key it finds. When all four keys were seen it uses the primary constructor; otherwise it
 * calls a cached reflective default-arguments constructor, so absent fields take their declared
 * defaults. toJson writes all four fields in declaration order.
 */
package sg.com.selsadex.android.card.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StyleDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StyleData>() {

  /**
   * Each name's index is the selectName result matched by the when branches, so the order here
   * must stay in step with them.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("backgroundColor",
      "displayDate", "categoryBackgroundColor", "localHasLineBreak")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "backgroundColor")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "displayDate")

  /**
   * Caches the reflective constructor lookup across calls. Concurrent first calls may each perform
   * the lookup, which is harmless.
   */
  @Volatile
  private var constructorRef: Constructor<StyleData>? = null

  override fun toString(): String = "GeneratedJsonAdapter(StyleData)"

  override fun fromJson(reader: JsonReader): StyleData {
    // Bits 0 to 3 map to backgroundColor, displayDate, categoryBackgroundColor and
    // localHasLineBreak; a set bit means the default is used.
    var localMask = -1
    var backgroundColor: String? = null
    // A false placeholder, because the constructor needs a primitive value. The default true
    // replaces it while the field's bit is set.
    var displayDate: Boolean? = false
    var categoryBackgroundColor: String? = null
    var localHasLineBreak: Boolean? = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are dropped along with their whole value, including nested objects or
          // arrays.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null throws instead of using the default, and a repeated key keeps the last
          // value.
          backgroundColor = stringAdapter.fromJson(reader)
               ?: throw Util.unexpectedNull("backgroundColor", "backgroundColor", reader)
          localMask = localMask and 0xfffffffe.toInt()
        }
        1 -> {
          displayDate = booleanAdapter.fromJson(reader)
               ?: throw Util.unexpectedNull("displayDate", "displayDate", reader)
          localMask = localMask and 0xfffffffd.toInt()
        }
        2 -> {
          categoryBackgroundColor = stringAdapter.fromJson(reader)
               ?: throw Util.unexpectedNull("categoryBackgroundColor", "categoryBackgroundColor",
                   reader)
          localMask = localMask and 0xfffffffb.toInt()
        }
        3 -> {
          localHasLineBreak = booleanAdapter.fromJson(reader)
               ?: throw Util.unexpectedNull("localHasLineBreak", "localHasLineBreak", reader)
          localMask = localMask and 0xfffffff7.toInt()
        }
      }
    }
    reader.endObject()
    // All properties were present, so no defaults are needed.
    if (localMask == 0xfffffff0.toInt()) {
      return StyleData(
        backgroundColor as String,
        displayDate as Boolean,
        categoryBackgroundColor as String,
        localHasLineBreak as Boolean
      )
    }
    var localConstructor = constructorRef
    if (localConstructor == null) {
      // Takes the four fields, the mask and a marker. For example, with displayDate and
      // localHasLineBreak both absent, the mask is -1 & 0xfffffffe & 0xfffffffb = 0xfffffffa. Bits
      // 1 and 3 stay set, so both flags become true rather than the false placeholders.
      localConstructor = StyleData::class.java.getDeclaredConstructor(String::class.java,
          Boolean::class.javaPrimitiveType, String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = localConstructor
    }
    return localConstructor.newInstance(
        backgroundColor,
        displayDate,
        categoryBackgroundColor,
        localHasLineBreak,
        localMask,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: StyleData?) {
    // A null value only passes when the adapter is wrapped with nullSafe(), which writes JSON null
    // itself.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("backgroundColor")
    stringAdapter.toJson(writer, value_.backgroundColor)
    writer.name("displayDate")
    booleanAdapter.toJson(writer, value_.displayDate)
    writer.name("categoryBackgroundColor")
    stringAdapter.toJson(writer, value_.categoryBackgroundColor)
    writer.name("localHasLineBreak")
    booleanAdapter.toJson(writer, value_.localHasLineBreak)
    writer.endObject()
  }
}
