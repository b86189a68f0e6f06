/*
 * Converts SectionFooterData to and from JSON through Moshi. Both strings share one nullable
 * String adapter. fromJson records in a three-bit mask which keys appeared. It uses the primary
 * constructor when all three did, and otherwise the reflective Kotlin defaults constructor, which
 * is cached in constructorRef after its first lookup.
 */
package sg.com.selsadex.network.model.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("NAME_SHADOWING", "DEPRECATION")
internal class SectionFooterDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SectionFooterData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title", "text", "link")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  private val nullableLinkAdapter: JsonAdapter<Link?> = moshi.adapter(Link::class.java, emptySet(),
      "link")

  @Volatile
  private var constructorRef: Constructor<SectionFooterData>? = null

  override fun toString(): String = "GeneratedJsonAdapter(SectionFooterData)"

  override fun fromJson(reader: JsonReader): SectionFooterData {
    // Bits 0, 1 and 2 stand for title, text and link. Each is cleared when its key is read, so any
    // bit still set marks a default to apply.
    var mask = -1
    var title: String? = null
    var text: String? = null
    var link: Link? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          title = this.nullableStringAdapter.fromJson(reader)
          mask = mask.and(0xfffffffe.toInt())
        }
        1 -> {
          text = this.nullableStringAdapter.fromJson(reader)
          mask = mask.and(0xfffffffd.toInt())
        }
        2 -> {
          link = this.nullableLinkAdapter.fromJson(reader)
          mask = mask.and(0xfffffffb.toInt())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unrecognized keys are consumed whole, including nested values, so the loop stays
          // aligned on the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, keys title and link alone leave bit 1 set, giving 0xfffffffa, so text gets its
    // default "" through the reflective constructor.
    if (mask == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return SectionFooterData(
          title = title,
          text = text,
          link = link
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      var constructorRef = this.constructorRef
      if (constructorRef == null) {
          constructorRef =
          SectionFooterData::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Link::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = constructorRef
      }
      // The trailing null fills the marker parameter that distinguishes the defaults constructor
      // from the primary one.
      return constructorRef.newInstance(title, text, link, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, `value`: SectionFooterData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    this.nullableStringAdapter.toJson(writer, value.title)
    writer.name("text")
    this.nullableStringAdapter.toJson(writer, value.text)
    writer.name("link")
    this.nullableLinkAdapter.toJson(writer, value.link)
    writer.endObject()
  }
}
