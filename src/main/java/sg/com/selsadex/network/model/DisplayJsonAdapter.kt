/*
 * Reads and writes Display as a JSON object with six keys, using one Boolean adapter for the five
 * flags and a String adapter for type. fromJson collects the keys into locals and clears one bit
 * of mask0 for each key it finds. When all six arrive it calls the Display constructor directly.
 * Otherwise it passes the mask to the defaults constructor, found by reflection and cached in
 * constructorRef, so missing keys get Display's declared defaults. toJson always writes every key,
 * defaults included.
 */
package sg.com.selsadex.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DisplayJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Display>() {
  /**
   * Each name's position is the selectName result handled by the matching when branch, so this
   * order and the branches must change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("articleMedia", "comment", "type",
      "brandedContent", "sponsoredContent", "updatedTimestamp")

  /**
   * Shared by all five Boolean properties.
   */
  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "articleMedia")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  @Volatile
  private var constructorRef: Constructor<Display>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("Display")
      append(')') }

  override fun fromJson(reader: JsonReader): Display {
    var articleMedia: Boolean? = false
    var comment: Boolean? = false
    var type: String? = null
    var brandedContent: Boolean? = false
    var sponsoredContent: Boolean? = false
    // These starting values are placeholders. A key that never appears keeps its mask bit set, so
    // the defaults constructor uses Display's default instead; for example, updatedTimestamp
    // becomes true, not this false.
    var updatedTimestamp: Boolean? = false
    // Bits 0 to 5 track articleMedia, comment, type, brandedContent, sponsoredContent and
    // updatedTimestamp in that order; a cleared bit means the key was read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // A JSON null throws rather than using the default, and a repeated key keeps its last
            // value.
            articleMedia = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("articleMedia",
                "articleMedia", reader)
            mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
            comment = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("comment",
                "comment", reader)
            mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
            type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
                reader)
            mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
            brandedContent = booleanAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("brandedContent", "brandedContent", reader)
            mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
            sponsoredContent = booleanAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("sponsoredContent", "sponsoredContent", reader)
            mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
            updatedTimestamp = booleanAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("updatedTimestamp", "updatedTimestamp", reader)
            mask0 = mask0 and 0xffffffdf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value leaves the reader at the next key, so unknown
          // keys are ignored.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffc0 is -64, reached only when all six low bits were cleared. Example: JSON lacking
    // only comment gives -64 plus bit 1, which is -62, so it goes to the defaults constructor.
    if (mask0 == 0xffffffc0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Display(
          articleMedia = articleMedia as Boolean,
          comment = comment as Boolean,
          type = type as String,
          brandedContent = brandedContent as Boolean,
          sponsoredContent = sponsoredContent as Boolean,
          updatedTimestamp = updatedTimestamp as Boolean
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Display> = this.constructorRef ?:
          Display::class.java.getDeclaredConstructor(Boolean::class.java, Boolean::class.java,
              String::class.java, Boolean::class.java, Boolean::class.java, Boolean::class.java,
              Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments follow the constructor's parameter order, then mask0 and a null marker. A null
      // type is passed safely when bit 2 is set, because the default "default" replaces it.
      return localConstructor.newInstance(
          articleMedia,
          comment,
          type,
          brandedContent,
          sponsoredContent,
          updatedTimestamp,
          mask0,
          null
      )
    }
  }

  /**
   * Writes the keys in declaration order and omits none, so an object read from partial JSON is
   * written back with its filled-in defaults.
   */
  override fun toJson(writer: JsonWriter, value_: Display?) {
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
    writer.name("updatedTimestamp")
    booleanAdapter.toJson(writer, value_.updatedTimestamp)
    writer.endObject()
  }
}
