/*
 * Converts SectionTitleData to and from a JSON object, with one Moshi adapter per field type.
 * fromJson reads fields by name into locals and records in a bitmask which constructor parameters
 * arrived. It then builds the object through the primary constructor or a cached reflective
 * defaults constructor. toJson writes all four fields in a fixed order.
 */
package sg.com.selsadex.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SectionTitleDataJsonAdapter(moshi: Moshi) : JsonAdapter<SectionTitleData>() {
  /**
   * Positions match the selectName branches in fromJson: 0 title, 1 link, 2 sash, 3
   * hasCategoryListing.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "link", "sash",
      "hasCategoryListing")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "title")

  private val linkAdapter: JsonAdapter<Link> = moshi.adapter(Link::class.java,
      emptySet(), "link")

  private val sashAdapter: JsonAdapter<Sash> = moshi.adapter(Sash::class.java, emptySet(),
      "sash")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "hasCategoryListing")

  @Volatile
  private var constructorRef: Constructor<SectionTitleData>? = null

  override fun fromJson(reader: JsonReader): SectionTitleData {
    // Mask of parameters still to default: all bits are set at the start, and reading title, link
    // or sash clears bit 0, 1 or 2.
    var i = -1
    var title: String? = null
    var link: Link? = null
    var sash: Sash? = null
    var hasCategoryListing: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> { reader.skipName()
            reader.skipValue()
        }
        0 -> {
            // An explicit JSON null throws instead of using the default.
            title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
                reader)
            i = i and (1.inv())
        }
        1 -> {
            link = linkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("link", "link", reader)
            i = i and (2.inv())
        }
        2 -> {
            sash = sashAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sash", "sash",
                reader)
            i = i and (4.inv())
        }
        // Not a constructor parameter, so it clears no bit.
        3 -> hasCategoryListing = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("hasCategoryListing", "hasCategoryListing", reader)
      }
    }
    reader.endObject()

    val result: SectionTitleData
    // -8 has bits 0 to 2 clear, so every parameter came from JSON. With only title present, i is
    // -1 and not 1 = -2, which takes the else path and defaults link and sash.
    if (i == -8) {
      result = SectionTitleData(title as String,
          link as Link, sash as Sash)
    } else {
        // Set mask bits make this constructor use the Kotlin defaults, so the null locals for
        // those parameters are ignored.
        val localConstructor: Constructor<SectionTitleData> = constructorRef ?:
        SectionTitleData::class.java.getDeclaredConstructor(String::class.java,
            Link::class.java,
            Sash::class.java,
            Int::class.java,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { constructorRef = it }
        result = localConstructor.newInstance(title, link, sash, i, null)
    }
    // An absent key leaves the constructed value unchanged.
    result.hasCategoryListing = hasCategoryListing ?: result.hasCategoryListing
    return result
  }

  override fun toJson(writer: JsonWriter, value_: SectionTitleData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("link")
    linkAdapter.toJson(writer, value_.link)
    writer.name("sash")
    sashAdapter.toJson(writer, value_.sash)
    writer.name("hasCategoryListing")
    booleanAdapter.toJson(writer, value_.hasCategoryListing)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(SectionTitleData)"
}
