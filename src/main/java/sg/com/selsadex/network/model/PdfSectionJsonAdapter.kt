/*
 * Reads a JSON object with the keys "displayName", "name" and "epaper" into a PdfSection, and
 * writes one back with the same three keys. fromJson notes which keys were present in a bit mask.
 * When all three are read, it calls the plain constructor. Otherwise it looks up a reflective
 * constructor that takes the mask, so the missing properties take their defaults, and caches it
 * after the first use. toJson always writes every key.
 */
package sg.com.selsadex.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * ```kotlin
 * class PdfSectionJsonAdapter: JsonAdapter<PdfSection>
 * ```
 *
 * Deserialize Json into [PdfSection]
 *
 */
class PdfSectionJsonAdapter(moshi: Moshi) : JsonAdapter<PdfSection>() {
  /**
   * selectName returns a key's position in this list, so the 0, 1 and 2 branches in fromJson
   * depend on this order, and the key "epaper" feeds the listPdf property.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("displayName", "name", "epaper")
  /**
   * One String adapter serves both displayName and name.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "displayName")
  private val listOfPdfDataAdapter: JsonAdapter<List<PdfData>> = moshi.adapter(
      Types.newParameterizedType(List::class.java, PdfData::class.java), emptySet(), "listPdf")

  /**
   * Set the first time an incomplete object is read and reused after that. Volatile makes one
   * thread's write visible to the others, and a race only repeats the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<PdfSection>? = null

  override fun fromJson(reader: JsonReader): PdfSection {
    var displayName: String? = null
    var name: String? = null
    var listPdf: List<PdfData>? = null
    // One bit per property; a cleared bit means the value was read from the JSON.
    var mask = -1

    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, and its mask bit is already cleared. A JSON
      // null for any listed key throws instead of falling back to a default.
      when (reader.selectName(options)) {
        0 -> {
          displayName = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("displayName", "displayName", reader)
          mask = mask and 1.inv()
        }
        1 -> {
          name = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("name", "name", reader)
          mask = mask and 2.inv()
        }
        2 -> {
          listPdf = listOfPdfDataAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("listPdf", "epaper", reader)
          mask = mask and 4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The value -8 is -1 with bits 0, 1 and 2 cleared, so all three keys were read. For example,
    // if only displayName and name arrive, the mask is -1 and ~1 and ~2 = -4, so bit 2 stays set
    // and listPdf takes its default.
    if (mask == -8) {
      return PdfSection(displayName as String, name as String, listPdf as List<PdfData>)
    }
    // Some properties are missing: use the synthetic constructor so their defaults apply.
    val localConstructor: Constructor<PdfSection> = this.constructorRef
        ?: PdfSection::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    // The mask tells the constructor which arguments to replace with defaults, and the trailing
    // null fills the marker parameter of that constructor's signature.
    return localConstructor.newInstance(displayName, name, listPdf, mask, null)
  }

  override fun toJson(writer: JsonWriter, value_: PdfSection?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as the options list, so output read back through fromJson
    // takes the path where all keys are present.
    writer.beginObject()
    writer.name("displayName")
    stringAdapter.toJson(writer, value_.displayName)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("epaper")
    listOfPdfDataAdapter.toJson(writer, value_.listPdf)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(PdfSection)"
}
